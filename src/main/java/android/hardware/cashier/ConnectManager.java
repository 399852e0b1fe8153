/*
 * Client for a packet bridge reached through ConnectHelper: it sends addressed commands and waits
 * for replies, and it receives incoming packets in two steps. Each send, accept, readPacketBody,
 * register and getBridgeVersion call runs connect() first and reports a connection error if it
 * fails, so callers need not connect beforehand. Replies from ConnectHelper are repackaged as
 * PacketResult objects holding status, length and payload. To receive, accept returns a header
 * with recipient, order and body length, and readPacketBody then reads the body from the same
 * helper stream, so any other read in between would consume body bytes.
 */
package android.hardware.cashier;

import android.hardware.cashier.internal.ConnectHelper;
import android.util.Log;

import java.io.InputStream;
import java.util.Arrays;

/**
 * @hide
 */
public class ConnectManager {
	public static final String TAG = "cashier.ConnectManager";
	public static final int DEFAULT_TIMEOUT_MS = 15000;

	/**
	 * Non-static inner class, so instances need an enclosing ConnectManager. type is a negative
	 * error, TYPE_REPLAY or TYPE_PACKET, although send and getBridgeVersion copy ConnectHelper's
	 * status into it unchanged.
	 */
	public class PacketResult {
		public static final int TYPE_ERR_FAIL = -1;// 失败
		public static final int TYPE_ERR_CONNECT = -2;// 未连接
		public static final int TYPE_ERR_IO = -3;// IO错误
		public static final int TYPE_ERR_TIMEOUT = -4;// 超时
		public static final int TYPE_ERR_PARAM = -5;// 参数错误
		public static final int TYPE_ERR_UNKNOW = -6;//未知错误
		public static final int TYPE_REPLAY = 0;// 应答
		public static final int TYPE_PACKET = 1;// 数据包

		public int type = TYPE_ERR_FAIL;
		public int length = 0;
		public byte []desc = null;
		public int recipient = 0;
		public int order = 0;

		public PacketResult() {
			this(TYPE_ERR_FAIL, 0, null, 0, 0);
		}

		public PacketResult(int err) {
			this(err, 0, null, 0, 0);
		}

		/**
		 * Header-only packet: desc stays null because the body is read separately with
		 * readPacketBody.
		 */
		public PacketResult(int len, int recipient, int order) {
			this(TYPE_PACKET, len, null, recipient, order);
		}

		public PacketResult(int err, int len, byte []desc) {
			this(err, len, desc, 0, 0);
		}

		public PacketResult(int err, int len, byte []desc, int recipient,
				int order) {
			this.type = err;
			this.length = len;
			this.desc = desc;
			this.recipient = recipient;
			this.order = order;
		}

		@Override
		public String toString() {
			return "PacketResult [type=" + type + ", length=" + length + ", recipient=" + recipient
					+ ", order=" + order + ", desc=" + Arrays.toString(desc) + "]";
		}
	}

	/**
	 * Must stay declared above mConnectHelper: field initializers run in order, and the helper is
	 * built with this value, so changing it later has no effect.
	 */
	private int mProtocolVersion = 0;
	/**
	 * Set only from register's result and cleared by unRegister and disconnect; connect() never
	 * changes it.
	 */
	private boolean isRegister = false;

	private ConnectHelper mConnectHelper = new ConnectHelper(mProtocolVersion);

	/**
	 * 发送消息，并等待返回接收方数据返回
	 * 
	 * @param recipient
	 *            消息接收方
	 * @param order
	 *            消息指令
	 * @return 响应结果定义
	 */
	public PacketResult send(int recipient, int order) {
		return send(recipient, order, null, 0, 0, DEFAULT_TIMEOUT_MS);
	}
	public PacketResult send(int recipient, int order, int len, InputStream input) {
		return send(recipient, order,len, input, DEFAULT_TIMEOUT_MS);
	}
	/**
	 * The stream goes to ConnectHelper with the declared length; this class neither reads nor
	 * closes it.
	 */
	public PacketResult send(int recipient, int order, int len, InputStream input,int timeout) {
		if (!connect()) {
			return new PacketResult(PacketResult.TYPE_ERR_CONNECT);
		}
		ConnectHelper.ReplyResult dt = mConnectHelper.send(recipient, order, len, input, timeout);
		return new PacketResult(dt.status, dt.len, dt.val);
	}
	
	/**
	 * 发送消息，并等待返回接收方数据返回
	 * 
	 * @param recipient
	 *            消息接收方
	 * @param order
	 *            消息指令
	 * @param data
	 *            消息数据内容
	 * @return 响应结果定义
	 */
	public PacketResult send(int recipient, int order, byte []data) {
		// A null data array is sent as a zero-length body instead of failing on data.length.
		return send(recipient, order, data, 0, data == null ? 0 : data.length, DEFAULT_TIMEOUT_MS);
	}

	public PacketResult send(int recipient, int order, byte []data, int offset,  
		int len, int timeout) {
		if (!connect()) {
			return new PacketResult(PacketResult.TYPE_ERR_CONNECT);
		}
		ConnectHelper.ReplyResult dt = mConnectHelper.send(recipient, order, data, offset, len, timeout);
		return new PacketResult(dt.status, dt.len, dt.val);
	}

	/**
	 * 等待指定时间，如果有新消息返回消息头，如果超时返回超时类型。
	 * 
	 * @param timeout
	 *            等待限定时间,单位ms
	 * @return 响应结果定义
	 */
	public PacketResult accept(int timeout) {
		Log.i(TAG, "accept: entry. timeout=" +timeout);
		if (!connect()) {
			return new PacketResult(PacketResult.TYPE_ERR_CONNECT);
		}
		PacketResult packetResult = new  PacketResult();
		int len = mConnectHelper.acceptPacket(timeout);
		// acceptPacket's result maps as follows: 0 is a timeout, -1 is not connected, below -1 is
		// unknown, and 1 is a parameter error because a packet must hold the two header bytes. For
		// example, len 10 reads the recipient and order bytes and reports a body length of 8.
		if (len == 0) {
			packetResult.type = PacketResult.TYPE_ERR_TIMEOUT;
			return packetResult;
		} else if (len == -1) {
			packetResult.type = PacketResult.TYPE_ERR_CONNECT;
			return packetResult;
		} else if (len < -1) {
			packetResult.type = PacketResult.TYPE_ERR_UNKNOW;
			return packetResult;
		} else if(len < 2){
			packetResult.type = PacketResult.TYPE_ERR_PARAM;
			return packetResult;
		}

		byte data[] = new byte[2];
		// The header read uses DEFAULT_TIMEOUT_MS, not the caller's timeout, which only bounds the
		// wait for a packet to arrive.
		int ret = mConnectHelper.read(data, 2, DEFAULT_TIMEOUT_MS);
		if (ret == 2) {
			packetResult.type = PacketResult.TYPE_PACKET;
			packetResult.length = len - 2;
			// Masking turns signed bytes into 0..255, so a header byte 0xC8 gives 200 rather than
			// -56.
			packetResult.recipient = data[0] & 0x0FF;
			packetResult.order = data[1] & 0x0FF;
			Log.i(TAG, "accept end: " +packetResult.toString());
			return packetResult;
		} else {
			packetResult.type = PacketResult.TYPE_ERR_PARAM;
			return packetResult;
		}
	}

	/**
	 * 用于在{@linkplain #accept(int)}成功接收到的数据包，用于读取数据内容。
	 * 
	 * @param buff
	 *            用于接收数据内容的缓冲区
	 * @param len
	 *            准备读取数据长度
	 * @return 实际读取长度，未连接时返回TYPE_ERR_CONNECT。
	 * 
	 * @see #accept(int)
	 * 
	 */
	public int readPacketBody(byte buff[], int len) {
		if (!connect()) {
			return PacketResult.TYPE_ERR_CONNECT;
		}
		return mConnectHelper.read(buff, len, DEFAULT_TIMEOUT_MS);
	}

	public boolean register(int recipient, String desc) {
		Log.i(TAG, "register: recipient="+recipient + ", desc="+desc);
		if (!connect()) {
			// 链接服务器失败
			return false;
		}
		isRegister = mConnectHelper.register(recipient, desc);
		return isRegister;
	}

	public boolean unRegister() {
		Log.i(TAG, "unRegister");
		// Registration is dropped by disconnecting the helper entirely; isRegister stays false
		// until register succeeds again, and the method always returns true.
		mConnectHelper.disconnect();
		isRegister = false;
		return true;
	}

	public boolean isRegister() {
		return isRegister;
	}

	public boolean connect() {
		return mConnectHelper.connect();
	}

	public void disconnect() {
		mConnectHelper.disconnect();
		isRegister = false;
	}

	public void clear() {
		mConnectHelper.clear();
	}

	public PacketResult getBridgeVersion() {
		Log.i(TAG, "getBridgeVersion");
		if (!connect()) {
			return new PacketResult(PacketResult.TYPE_ERR_CONNECT);
		}
		ConnectHelper.ReplyResult dt = mConnectHelper.getVersion();
		return new PacketResult(dt.status, dt.len, dt.val);
	}

	@Override
	protected void finalize() {
		// Disconnects the helper when the manager is garbage-collected, for callers that never
		// call disconnect; the JVM does not guarantee when, or whether, finalizers run.
		mConnectHelper.disconnect();
	}
}
