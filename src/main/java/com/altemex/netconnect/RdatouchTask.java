package com.altemex.netconnect;

import android.content.Context;

import com.altemex.kar.client.KarConstants;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Sends a Wi-Fi network's name, password and access point to the robots waiting to be set up, as
 * UDP datagrams to the setup target, again every half second, and gathers the robots' answers.
 * The target is the host of the setting kar.server, at the port after the cloud's. A datagram
 * reads "RDATOUCH 1", then "ssid=", "bssid=", "password=" and "hidden=" lines; a robot answers
 * "RDATOUCH-ACK" with "id=" and "ip=" lines.
 */
public class RdatouchTask implements IRdatouchTask {
    private static final long TIMEOUT_MS = 60000;
    private static final int RESEND_MS = 500;

    private final String ssid;
    private final String bssid;
    private final String password;
    private final boolean hidden;
    private volatile boolean interrupted;
    private volatile DatagramSocket socket;
    private IRdatouchListener listener;

    public RdatouchTask(String ssid, String bssid, String password, boolean hidden, Context context) {
        this.ssid = ssid;
        this.bssid = bssid;
        this.password = password;
        this.hidden = hidden;
    }

    @Override
    public void setRdatouchListener(IRdatouchListener listener) {
        this.listener = listener;
    }

    @Override
    public List<IRdatouchResult> executeForResults(int expectCount) {
        List<IRdatouchResult> results = new ArrayList<>();
        List<String> answered = new ArrayList<>();
        try (DatagramSocket udp = new DatagramSocket()) {
            socket = udp;
            URI server = URI.create(KarConstants.SERVER_HOST);
            InetAddress target = InetAddress.getByName(server.getHost());
            byte[] message = ("RDATOUCH 1\nssid=" + ssid + "\nbssid=" + bssid + "\npassword=" + password
                    + "\nhidden=" + hidden + "\n").getBytes(StandardCharsets.UTF_8);
            DatagramPacket out = new DatagramPacket(message, message.length, target, server.getPort() + 1);
            udp.setSoTimeout(RESEND_MS);
            long end = System.currentTimeMillis() + TIMEOUT_MS;
            byte[] buffer = new byte[512];
            while (!interrupted && results.size() < expectCount && System.currentTimeMillis() < end) {
                udp.send(out);
                try {
                    DatagramPacket in = new DatagramPacket(buffer, buffer.length);
                    udp.receive(in);
                    IRdatouchResult result = parse(new String(in.getData(), 0, in.getLength(), StandardCharsets.UTF_8));
                    if (result != null && !answered.contains(result.getBssid())) {
                        answered.add(result.getBssid());
                        results.add(result);
                        if (listener != null) {
                            listener.onRdatouchResultAdded(result);
                        }
                    }
                } catch (SocketTimeoutException e) {
                    // no answer yet: send again
                }
            }
        } catch (IOException e) {
            // the setup ends without a robot, below
        } finally {
            socket = null;
        }
        if (results.isEmpty()) {
            results.add(new RdatouchResult(false, interrupted, null, null));
        }
        return results;
    }

    private static IRdatouchResult parse(String answer) throws IOException {
        String[] lines = answer.split("\n");
        if (!"RDATOUCH-ACK".equals(lines[0].trim())) {
            return null;
        }
        String id = null;
        String ip = null;
        for (String line : lines) {
            if (line.startsWith("id=")) {
                id = line.substring(3).trim();
            } else if (line.startsWith("ip=")) {
                ip = line.substring(3).trim();
            }
        }
        return id == null || ip == null ? null : new RdatouchResult(true, false, id, InetAddress.getByName(ip));
    }

    @Override
    public void interrupt() {
        interrupted = true;
        DatagramSocket current = socket;
        if (current != null) {
            current.close();
        }
    }
}
