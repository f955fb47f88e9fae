// Stand-in for Google Play Billing (com.android.billingclient:billing): answers UNPAID.
// Not the real library; written for this app from its callers. Only a test calling
// BillingStandIn.setOwned(...) makes it report a purchase.
package com.android.billingclient.api;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The products of products.json (next to this class on the classpath), in file order. Holds no ownership. */
final class StandInCatalog {
    private static Map<String, SkuDetails> products;

    private StandInCatalog() {
    }

    static synchronized Map<String, SkuDetails> products() {
        if (products == null) {
            products = Collections.unmodifiableMap(load());
        }
        return products;
    }

    static SkuDetails find(String productId) {
        return products().get(productId);
    }

    /** The known products of [type] whose ids are in [ids], in file order. */
    static List<SkuDetails> select(String type, List<String> ids) {
        List<SkuDetails> out = new ArrayList<>();
        for (SkuDetails details : products().values()) {
            if (details.getType().equals(type) && ids.contains(details.getSku())) {
                out.add(details);
            }
        }
        return out;
    }

    private static Map<String, SkuDetails> load() {
        try (InputStream in = BillingClient.class.getResourceAsStream("products.json")) {
            if (in == null) {
                throw new IllegalStateException("Billing stand-in: com/android/billingclient/api/products.json"
                        + " is not on the classpath (stubs/ must be a resource directory)");
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            JSONArray list = new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8))
                    .getJSONArray("products");
            Map<String, SkuDetails> map = new LinkedHashMap<>();
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                String id = item.getString("productId");
                map.put(id, new SkuDetails(id, item.getString("type"), item.getString("price")));
            }
            return map;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Billing stand-in: cannot read products.json", e);
        }
    }
}
