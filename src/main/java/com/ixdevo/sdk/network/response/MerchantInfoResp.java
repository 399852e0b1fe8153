/*
 * Fixes the data type of BaseResp to MerchantInfo, so Gson parses the data object into it.
 */
package com.ixdevo.sdk.network.response;

public class MerchantInfoResp extends BaseResp<MerchantInfo> {
}
