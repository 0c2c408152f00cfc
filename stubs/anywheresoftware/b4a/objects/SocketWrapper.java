// Stand-in for the B4A Network library's SocketWrapper (anywheresoftware.b4a.objects.SocketWrapper), written from this app's calls.
package anywheresoftware.b4a.objects;

import android.util.Log;

import anywheresoftware.b4a.BA;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

public class SocketWrapper {
	public static class UDPSocket {
		private DatagramSocket socket;

		/** Binds to the port (0 = any) and raises eventName_PacketArrived for each datagram from a daemon thread. */
		public void Initialize(final BA ba, String eventName, int port, final int receiveBufferSize) throws IOException {
			final DatagramSocket s = new DatagramSocket(port);
			socket = s;
			final String event = eventName.toLowerCase(BA.cul) + "_packetarrived";
			final UDPSocket self = this;
			Thread t = new Thread(new Runnable() {
				public void run() {
					byte[] buffer = new byte[receiveBufferSize];
					while (!s.isClosed()) {
						DatagramPacket dp = new DatagramPacket(buffer, buffer.length);
						try {
							s.receive(dp);
						} catch (IOException e) {
							if (!s.isClosed())
								Log.w("B4A", "UDP receive: " + e);
							return;
						}
						UDPPacket packet = new UDPPacket();
						packet.data = Arrays.copyOfRange(dp.getData(), dp.getOffset(), dp.getOffset() + dp.getLength());
						packet.host = dp.getAddress().getHostAddress();
						packet.port = dp.getPort();
						ba.raiseEventFromDifferentThread(self, null, 0, event, false, new Object[] {packet});
					}
				}
			}, "UDPSocket-receive");
			t.setDaemon(true);
			t.start();
		}

		/** Resolves the host and sends off the UI thread. */
		public void Send(UDPPacket packet) {
			final DatagramSocket s = socket;
			final byte[] data = packet.data;
			final String host = packet.host;
			final int port = packet.port;
			Thread t = new Thread(new Runnable() {
				public void run() {
					try {
						s.send(new DatagramPacket(data, data.length, InetAddress.getByName(host), port));
					} catch (IOException e) {
						Log.w("B4A", "UDP send to " + host + ": " + e);
					}
				}
			}, "UDPSocket-send");
			t.setDaemon(true);
			t.start();
		}

		public void Close() {
			if (socket != null)
				socket.close();
		}

		/**
		 * The received bytes are copied into an array of exactly their length, and there are no
		 * Offset or Length getters, unlike B4A's UDPPacket, which has both.
		 */
		public static class UDPPacket {
			byte[] data;
			String host;
			int port;

			public void Initialize(byte[] data, String host, int port) {
				this.data = data;
				this.host = host;
				this.port = port;
			}

			public byte[] getData() {
				return data;
			}
		}
	}
}
