/*
 * Holds integer constants: a version value and four socket port numbers, all public static final.
 */
package com.ixdevo.mach.pay.openpos.pay;

public class PayConfig {
	public static final int VERSION = 0x1;
	public static final int SOCKET_SYSTEM_PORT = 0x1;
	public static final int SOCKET_PAD_PORT = 0x11;		//17
	public static final int SOCKET_GUST_PORT = 0x12;	//18
	public static final int SOCKET_lESHOU_PORT = 0x13;	//19
}
