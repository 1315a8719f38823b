// Stand-in for the Play Billing client (see BillingClient): the product ids to look up.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class QueryProductDetailsParams {
    final List<String> productIds;

    private QueryProductDetailsParams(List<String> productIds) {
        this.productIds = productIds;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final List<String> productIds = new ArrayList<>();

        public Builder setProductList(List<Product> products) {
            for (Product product : products) productIds.add(product.productId);
            return this;
        }

        public QueryProductDetailsParams build() {
            return new QueryProductDetailsParams(productIds);
        }
    }

    public static final class Product {
        final String productId;

        private Product(String productId) {
            this.productId = productId;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private String productId;

            public Builder setProductId(String productId) {
                this.productId = productId;
                return this;
            }

            /**
             * The type is ignored here; the real builder keeps it, and the query uses it.
             */
            public Builder setProductType(String productType) {
                return this;
            }

            public Product build() {
                return new Product(productId);
            }
        }
    }
}
