/*
 * Groups message classes for product screens: detail, brand, feature, special and new product
 * lists, search, cart add and view, and coupon add or remove, plus an error text. Each holds one
 * value and is nested, so it needs no ProductEvent instance.
 */
package com.obmetro.gmm.event

import com.obmetro.gmm.data.response.AddToCartResponse
import com.obmetro.gmm.data.response.CommonProductResponse
import com.obmetro.gmm.data.response.CouponAddResponse
import com.obmetro.gmm.data.response.CouponRemoveResponse
import com.obmetro.gmm.data.response.ProductDetailResponse
import com.obmetro.gmm.data.response.SearchResponse
import com.obmetro.gmm.data.response.ViewCartResponse

class ProductEvent {
    class ProductDetail(val response: ProductDetailResponse)

    /**
     * BrandByProduct, FeatureProduct, SpecialProduct and NewProduct all carry
     * CommonProductResponse, so only the class shows which list a payload belongs to.
     */
    class BrandByProduct(val response: CommonProductResponse)

    class AddToCart(val response: AddToCartResponse)

    /**
     * Unlike most siblings, its field is named viewCartResponse, not response.
     */
    class ViewCart(val viewCartResponse: ViewCartResponse)

    /**
     * Its field is named searchResponse, not response.
     */
    class ProductSearch(val searchResponse: SearchResponse)

    class FeatureProduct(val response: CommonProductResponse)

    class SpecialProduct(val response: CommonProductResponse)

    class NewProduct(val response: CommonProductResponse)

    class CouponAdd(val response: CouponAddResponse)

    class CouponRemove(val response: CouponRemoveResponse)

    class ErrorEvent(val errorMessage: String?)
}
