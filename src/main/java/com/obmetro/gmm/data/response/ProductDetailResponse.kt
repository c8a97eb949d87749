/*
 * Holds the Gson mapping for one product's detail reply: an envelope with a success flag and
 * message wraps a Data record. Data carries the product itself, its categories, translations and a
 * list of related products, each a nested data class. Gson fills these by reflection, matching
 * each JSON key to the @SerializedName string, so a Kotlin property can be renamed freely but
 * changing the annotation string stops that key being read. Gson does not run the Kotlin
 * constructor here, so a key that is missing or null leaves a non-null property null, 0 or false
 * instead of failing.
 */
package com.obmetro.gmm.data.response

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * Top-level reply object. If the body has "data": null, the data property holds null despite its
 * type, so callers reading fields should check success or data first.
 */
data class ProductDetailResponse(
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("message")
    val message: String,
    @SerializedName("success")
    val success: Boolean
) {
    /**
     * Product record. Fields typed Any take whatever JSON shape arrives: Gson gives a String,
     * Boolean, Double for any number (a JSON 5 becomes 5.0), an ArrayList, a LinkedTreeMap for an
     * object, or null. Number fields typed Int reject a fractional value such as 2.5 with a parse
     * exception, while the Double price fields accept both 2 and 2.5. Flags such as isAssembly,
     * isEnquiry and showFrontend are Int, but isSpecial is Boolean and only parses from JSON true
     * or false, or a string form of them. The product's category data arrives twice: categories as
     * objects with ids and translations, category as plain strings.
     */
    data class Data(
        @SerializedName("attr_array")
        val attrArray: ArrayList<Any>,
        @SerializedName("brand_id")
        val brandId: Int,
        @SerializedName("brand_name")
        val brandName: String,
        @SerializedName("categories")
        val categories: ArrayList<Category>,
        @SerializedName("category")
        val category: ArrayList<String>,
        @SerializedName("code")
        val code: String,
        @SerializedName("condition_id")
        val conditionId: Int,
        @SerializedName("condition_name")
        val conditionName: String,
        @SerializedName("created_at")
        val createdAt: String,
        @SerializedName("currency")
        val currency: Int,
        @SerializedName("dealer1_price")
        val dealer1Price: Double,
        @SerializedName("dealer2_price")
        val dealer2Price: Double,
        @SerializedName("deleted_at")
        val deletedAt: String,
        @SerializedName("description")
        val description: String,
        @SerializedName("feature")
        val feature: Int,
        @SerializedName("feature_img")
        val featureImg: String,
        @SerializedName("filepath")
        val filepath: Any,
        @SerializedName("id")
        val id: Int,
        @SerializedName("images")
        val images: ArrayList<String>,
        @SerializedName("is_assembly")
        val isAssembly: Int,
        @SerializedName("is_enquiry")
        val isEnquiry: Int,
        @SerializedName("is_special")
        val isSpecial: Boolean,
        @SerializedName("m_unit")
        val mUnit: Int,
        @SerializedName("max_qty")
        val maxQty: Int,
        @SerializedName("min_qty")
        val minQty: Int,
        @SerializedName("name")
        val name: String,
        @SerializedName("old_price")
        val oldPrice: String,
        @SerializedName("price")
        val price: Double,
        @SerializedName("purchase_price")
        val purchasePrice: Any,
        @SerializedName("qty")
        val qty: Int,
        @SerializedName("related")
        val related: ArrayList<Related>,
        @SerializedName("services")
        val services: Any,
        @SerializedName("shop_id")
        val shopId: Int,
        @SerializedName("shop_logo")
        val shopLogo: Any,
        @SerializedName("shop_name")
        val shopName: Any,
        @SerializedName("shop_slug")
        val shopSlug: Any,
        @SerializedName("show_frontend")
        val showFrontend: Int,
        @SerializedName("show_price")
        val showPrice: String,
        @SerializedName("slug")
        val slug: String,
        @SerializedName("sprice")
        val sprice: Double,
        @SerializedName("status")
        val status: Int,
        @SerializedName("translations")
        val translations: ArrayList<Translation>,
        @SerializedName("updated_at")
        val updatedAt: String,
        @SerializedName("video_link")
        val videoLink: Any
    ) {
        // One category entry from the categories list. Its own translations list uses
        // Category.Translation, which has a different shape from the product translations.
        data class Category(
            @SerializedName("id")
            val id: Int,
            @SerializedName("name")
            val name: String,
            @SerializedName("translations")
            val translations: ArrayList<Translation>
        ) {
            /**
             * Localized category name. categoryId points back to the enclosing Category's id, and
             * locale tells which language the name is in.
             */
            data class Translation(
                @SerializedName("category_id")
                val categoryId: Int,
                @SerializedName("id")
                val id: Int,
                @SerializedName("locale")
                val locale: String,
                @SerializedName("name")
                val name: String
            )
        }
        // Summary of a related product, mostly the same keys as Data. It has a single picture
        // string where Data has featureImg and an images list, and it has no brand, shop or
        // condition names. deletedAt is Any here but String in Data, so the same key can come back
        // as a different type.
        data class Related(
            @SerializedName("brand_id")
            val brandId: Int,
            @SerializedName("category")
            val category: ArrayList<String>,
            @SerializedName("code")
            val code: String,
            @SerializedName("condition_id")
            val conditionId: Int,
            @SerializedName("created_at")
            val createdAt: String,
            @SerializedName("currency")
            val currency: Int,
            @SerializedName("dealer1_price")
            val dealer1Price: Double,
            @SerializedName("dealer2_price")
            val dealer2Price: Double,
            @SerializedName("deleted_at")
            val deletedAt: Any,
            @SerializedName("description")
            val description: String,
            @SerializedName("feature")
            val feature: Int,
            @SerializedName("filepath")
            val filepath: Any,
            @SerializedName("id")
            val id: Int,
            @SerializedName("is_assembly")
            val isAssembly: Int,
            @SerializedName("is_enquiry")
            val isEnquiry: Int,
            @SerializedName("m_unit")
            val mUnit: Int,
            @SerializedName("max_qty")
            val maxQty: Int,
            @SerializedName("min_qty")
            val minQty: Int,
            @SerializedName("name")
            val name: String,
            @SerializedName("picture")
            val picture: String,
            @SerializedName("price")
            val price: Double,
            @SerializedName("purchase_price")
            val purchasePrice: Any,
            @SerializedName("qty")
            val qty: Int,
            @SerializedName("services")
            val services: Any,
            @SerializedName("shop_id")
            val shopId: Int,
            @SerializedName("show_frontend")
            val showFrontend: Int,
            @SerializedName("slug")
            val slug: String,
            @SerializedName("sprice")
            val sprice: Double,
            @SerializedName("status")
            val status: Int,
            @SerializedName("translations")
            val translations: ArrayList<Translation>,
            @SerializedName("updated_at")
            val updatedAt: String,
            @SerializedName("video_link")
            val videoLink: Any
        ) {
            // Localized name and description of a related product, keyed by productsId. It has the
            // same fields as Data.Translation but is a separate type, so values cannot be passed
            // between the two without copying.
            data class Translation(
                @SerializedName("description")
                val description: String,
                @SerializedName("id")
                val id: Int,
                @SerializedName("locale")
                val locale: String,
                @SerializedName("name")
                val name: String,
                @SerializedName("products_id")
                val productsId: Int
            )
        }
        // Localized name and description of the main product. The locale string picks the
        // language, and productsId should match Data.id.
        data class Translation(
            @SerializedName("description")
            val description: String,
            @SerializedName("id")
            val id: Int,
            @SerializedName("locale")
            val locale: String,
            @SerializedName("name")
            val name: String,
            @SerializedName("products_id")
            val productsId: Int
        )
    }
}
