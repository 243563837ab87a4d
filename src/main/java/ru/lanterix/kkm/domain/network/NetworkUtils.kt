/*
 * Declares one operation that delivers IP address strings through a coroutine Flow.
 */
package ru.lanterix.kkm.domain.network

import kotlinx.coroutines.flow.Flow

interface NetworkUtils {
    fun getIpFlow(): Flow<String>
}
