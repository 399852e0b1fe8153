/*
 * Stand-in for the pay-terminal SDK's JsonUtilJac (com.ixdevo.mach.pay.openpos.util), which no
 * registry serves. Serialises with Jackson 1.x, already on the app's class path.
 */
package com.ixdevo.mach.pay.openpos.util;

import org.codehaus.jackson.map.ObjectMapper;

import java.io.IOException;

public class JsonUtilJac {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * The object's bean properties as JSON, or null when it cannot be written.
     */
    public static String toJson(Object object) {
        try {
            return MAPPER.writeValueAsString(object);
        } catch (IOException e) {
            return null;
        }
    }
}
