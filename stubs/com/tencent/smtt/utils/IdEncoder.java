package com.tencent.smtt.utils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** Stands in for the X5 SDK's id encoder: URL-safe Base64 of the id's UTF-8 bytes. */
public class IdEncoder {
    private static final IdEncoder instance = new IdEncoder();

    public static IdEncoder getInstance() {
        return instance;
    }

    public String encode(String id) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(id.getBytes(StandardCharsets.UTF_8));
    }
}
