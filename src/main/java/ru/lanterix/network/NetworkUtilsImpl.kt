/*
 * Reports this machine's LAN IPv4 address as a flow that is re-polled every five seconds.
 * getIpFlow turns each lookup into a string and falls back to the loopback address when
 * getNetworkInterface finds no address.
 */
package ru.lanterix.network

import java.net.Inet4Address
import java.net.NetworkInterface
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.isActive
import ru.lanterix.kkm.domain.network.NetworkUtils

class NetworkUtilsImpl : NetworkUtils {

    override fun getIpFlow(): Flow<String> {
        return getNetworkInterfaceFlow()
            .map { it?.hostAddress ?: "127.0.0.1" }
    }

    private fun getNetworkInterfaceFlow(): Flow<Inet4Address?> = flow {
        val coroutineContext = currentCoroutineContext()
        // Polling continues until the collecting coroutine is cancelled, and the first lookup is
        // emitted without any initial wait.
        while (coroutineContext.isActive) {
            emit(getNetworkInterface())
            delay(5.seconds)
        }
    }

    fun getNetworkInterface(): Inet4Address? {
        for (netInterface in
        NetworkInterface.getNetworkInterfaces()
            .asSequence()) { //visits all network interfaces known to the system
            // Only multicast-capable interfaces are searched, and the first site-local IPv4
            // address found (such as 192.168.x.x or 10.x.x.x) wins, in the system's enumeration
            // order.
            if (netInterface.supportsMulticast()) {

                val lanIpv4Address = netInterface.inetAddresses
                    .asSequence()
                    .firstOrNull { inetAddress ->
                        inetAddress is Inet4Address && inetAddress.isSiteLocalAddress
                    }
                if (lanIpv4Address is Inet4Address) {
                    return lanIpv4Address
                }
            }
        }
        // getIpFlow turns this null into the loopback address string.
        return null
    }
}
