/*
 * Empty response type with no fields or behaviour of its own.
 */
package com.talvirio.liferider.login.data.resp;

public class UserLoginCodeResp {
}
