/*
 * Declares a data-source interface that has no operations.
 */
package com.talvirio.liferider.net.datasource

interface RankDataSource {
}
