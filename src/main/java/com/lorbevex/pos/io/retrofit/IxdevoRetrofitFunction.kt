package com.lorbevex.pos.io.retrofit

import com.lorbevex.pos.io.dto.IxdevoPaymentDto
import com.lorbevex.pos.util.Debug
import io.reactivex.functions.Function
import java.io.StringReader
import java.lang.reflect.Field
import javax.xml.parsers.DocumentBuilderFactory
import okhttp3.ResponseBody
import org.w3c.dom.Element
import org.w3c.dom.Node
import org.xml.sax.InputSource

/**
 * Maps a Ixdevo XML reply onto IxdevoPaymentDto by reflection, one child element per field.
 */
class IxdevoRetrofitFunction : Function<ResponseBody, IxdevoPaymentDto> {

    private val clazz: Class<*> = IxdevoPaymentDto::class.java

    @Throws(Exception::class)
    override fun apply(responseBody: ResponseBody): IxdevoPaymentDto {
        val dto = IxdevoPaymentDto()
        val documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder()
        // External entities are never resolved
        documentBuilder.setEntityResolver { _, _ -> InputSource(StringReader("")) }
        // responseBody.string() reads and closes the body, so each response can be applied only
        // once.
        val document = documentBuilder.parse(InputSource(StringReader(responseBody.string())))
        // With no leshua element, item(0) returns null and this cast throws.
        val leshua = document.getElementsByTagName("leshua").item(0) as Element

        val nodeList = leshua.childNodes
        val length = nodeList.length
        for (i in 0 until length) {
            val node = nodeList.item(i)
            // Only direct element children are copied; text and whitespace nodes are skipped.
            if (node.nodeType == Node.ELEMENT_NODE) {
                val elementName = node.nodeName
                val snakeToCamel = replaceSnakeToCamel(elementName)
                val field = getField(snakeToCamel)
                // Elements without a matching field are skipped, so extra response fields do not
                // break parsing.
                if (field != null) {
                    // Values are always set as strings, so every mapped dto field must be a String
                    // or set() throws.
                    field.set(dto, node.textContent.replace("<!\\[CDATA\\[(.+)\\]\\]>".toRegex(), "\\1"))
                }
            }
        }

        return dto
    }

    /**
     * Converts a parameter name in snake_case returned by Ixdevo API
     * to the field name of IxdevoPaymentDto.
     *
     * Names without a mapping are returned unchanged.
     *
     * @param keyName parameter's name of element responded by Ixdevo API
     * @return field name of IxdevoPaymentDto
     */
    private fun replaceSnakeToCamel(keyName: String): String {
        return when (keyName) {
            "resp_code" -> "responseCode"
            "jspay_url" -> "qrCodeUrl"
            "error_msg" -> "errorMsg"
            "result_code" -> "resultCode"
            "error_code" -> "errorCode"
            "resp_msg" -> "responseMsg"
            "nonce_str" -> "randomString"
            "merchant_id" -> "merchantId"
            "channel_order_id" -> "channelOrderId"
            "leshua_order_id" -> "ixdevoOrderId"
            "pay_way" -> "payType"
            "third_order_id" -> "clientOrderId"
            // no mapping, so the name is used as is
            else -> keyName
        }
    }

    /**
     * Getting field by name
     *
     * The field is made accessible so that private fields can be set.
     *
     * @param name field's name
     * @return field, or null if it does not exist
     */
    private fun getField(name: String): Field? {
        var field: Field? = null
        try {
            field = clazz.getDeclaredField(name)
            // private variable can be access by this
            field!!.isAccessible = true
        } catch (e: NoSuchFieldException) {
            // A missing field only logs a warning; the caller then skips that element.
            Debug.w("getField error: $e")
        }

        return field
    }
}
