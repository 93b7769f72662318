// Stand-in for the Baidu Location SDK's BDAbstractLocationListener. Here it is a BDLocationListener,
// so LocationClient registers both kinds the same way.
package com.baidu.location;

public abstract class BDAbstractLocationListener implements BDLocationListener {
}
