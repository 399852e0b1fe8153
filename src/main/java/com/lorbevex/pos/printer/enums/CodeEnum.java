/*
 * Lets every PrtCmdParameter enum expose its printer parameter code as a string.
 */
package com.lorbevex.pos.printer.enums;

/**
 * コード値を持つ列挙型
 */
public interface CodeEnum {
	public String getCode();
}
