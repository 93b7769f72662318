/*
 * Holds a file path as a read-only value set once at construction.
 */
package com.talvirio.liferider.dialog.event

class RecordEvent(path: String) {
    val path: String
    init {
        this.path = path
    }
}
