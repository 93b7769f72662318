/*
 * Empty class with no fields, so its instances can be told apart only by their type.
 */
package com.talvirio.liferider.mine.data.event

class HeadUpdateEvent
