/*
 * Starts the register's RegiService in a Robolectric test, after putting the device on Wi-Fi,
 * starting the server and opening the splash screen, then plays the handheld. It binds a UDP
 * socket at the device's address on the service's port, sends the discovery request to the
 * register's address and resends it until a reply arrives or 10 seconds pass. The test passes when
 * the reply's text is exactly the register's IP.
 */
package com.lorbevex.pos.kds;

import static org.junit.Assert.assertEquals;

import com.lorbevex.pos.TestEnv;
import com.lorbevex.pos.service.RegiService;
import com.lorbevex.pos.ui.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** A handheld looks for the register on the shop's network: UDP 55025, "IP_REQUEST_MESSAGE". */
@RunWith(RobolectricTestRunner.class)
public class UdpDiscoveryTest {

    /**
     * Kept in a field so the After method can destroy the service even when an assertion fails; it
     * stays null if the test fails before the service starts.
     */
    private ServiceController<RegiService> service;

    @After
    public void stopService() {
        if (service != null) {
            service.destroy();
        }
    }

    @Test
    public void discoveryRequestGetsTheRegistersAddress() throws Exception {
        KdsEnv.onWifi();
        TestEnv.server();
        TestEnv.start(SplashActivity.class, SplashActivity.getStartIntent(org.robolectric.RuntimeEnvironment.getApplication()));
        service = KdsEnv.startRequestedService();

        // The handheld sits at its own address on the same network and listens on 55025 for the answer.
        try (DatagramSocket handheld = new DatagramSocket(null)) {
            // The socket was created unbound so that reuse can be set before bind, where it takes
            // effect; the handheld takes the same port number the request is sent to.
            handheld.setReuseAddress(true);
            handheld.bind(new InetSocketAddress(KdsEnv.deviceIp(), RegiService.DEFAULT_PORT_NUM));
            // Each receive waits at most 500 ms, so the request goes out about twice a second
            // until the service answers.
            handheld.setSoTimeout(500);
            byte[] request = "IP_REQUEST_MESSAGE".getBytes(StandardCharsets.UTF_8);
            DatagramPacket answer = new DatagramPacket(new byte[64], 64);
            long end = System.currentTimeMillis() + 10000;
            while (true) {
                handheld.send(new DatagramPacket(request, request.length,
                        InetAddress.getByName(KdsEnv.ip()), RegiService.DEFAULT_PORT_NUM));
                try {
                    handheld.receive(answer);
                    break;
                } catch (java.net.SocketTimeoutException e) {
                    // A timeout before the deadline only repeats the send, which covers a service
                    // that is not yet listening; after the deadline the timeout is rethrown and
                    // fails the test.
                    if (System.currentTimeMillis() > end) {
                        throw e;
                    }
                }
            }
            // Only the answer's length is decoded, not the whole 64-byte buffer, so unused bytes
            // cannot reach the compared text.
            assertEquals(KdsEnv.ip(), new String(answer.getData(), 0, answer.getLength(), StandardCharsets.UTF_8));
        }
    }
}
