/*
 * Maps the JSON body of one response onto a tree of Kotlin data classes that Gson fills by
 * reflection, with each @SerializedName giving the exact JSON key that a property reads.
 * HomeResponse holds a success flag, a message and a Data object, and Data holds four lists: three
 * product sections and one category section. Each product type nests its own Translation class,
 * and each category nests Children with a further Translation type. Data flows only downward from
 * the root, and no state is shared between the types. Gson skips JSON keys that have no matching
 * property, and because these classes have no no-argument constructor, absent keys leave their
 * fields at null, zero or false.
 */
package com.obmetro.gmm.data.response

import com.google.gson.annotations.SerializedName

/**
 * The root object, with success and message beside data, so a caller can check success before
 * reading data. Gson does not run this constructor, so Kotlin's non-null declarations are not
 * checked when parsing, and data can still be null when the JSON lacks that key.
 */
data class HomeResponse (
    @SerializedName("data") val data: Data,
    @SerializedName("message") val message: String,
    @SerializedName("success") val success: Boolean
) {
    /**
     * Holds four sections keyed by their JSON names, each declared as ArrayList, so Gson builds
     * mutable ArrayList instances. The three product lists hold three distinct types even though
     * their fields match almost one for one, so code written for one section cannot take another
     * section's items without mapping them.
     */
    data class Data(
        @SerializedName("featured_products") val featuredProducts: ArrayList<FeaturedProduct>,
        @SerializedName("new_products") val newProducts: ArrayList<NewProduct>,
        @SerializedName("special_products") val specialProducts: ArrayList<SpecialProduct>,
        @SerializedName("top_category") val topCategory: ArrayList<TopCategory>
    ) {
        /**
         * One entry of featured_products, with prices as Double and quantities as Int. Here
         * description is String, while NewProduct and SpecialProduct declare it Any. A field typed
         * Any gets whatever Gson's object adapter builds: null for JSON null, String for text,
         * Double for any number (so 3 arrives as 3.0), a LinkedTreeMap for an object, and an
         * ArrayList for an array. Code reading deletedAt, filepath, services or videoLink must
         * therefore check the runtime type. show_price arrives as a String, not a Boolean.
         */
        data class FeaturedProduct(
            @SerializedName("brand_id") val brandId: Int,
            @SerializedName("category") val category: List<String>,
            @SerializedName("code") val code: String,
            @SerializedName("condition_id") val conditionId: Int,
            @SerializedName("created_at") val createdAt: String,
            @SerializedName("currency") val currency: Int,
            @SerializedName("dealer1_price") val dealer1Price: Double,
            @SerializedName("dealer2_price") val dealer2Price: Double,
            @SerializedName("deleted_at") val deletedAt: Any,
            @SerializedName("description") val description: String,
            @SerializedName("feature") val feature: Int,
            @SerializedName("filepath") val filepath: Any,
            @SerializedName("id") val id: Int,
            @SerializedName("is_assembly") val isAssembly: Int,
            @SerializedName("m_unit") val mUnit: Int,
            @SerializedName("max_qty") val maxQty: Int,
            @SerializedName("min_qty") val minQty: Int,
            @SerializedName("name") val name: String,
            @SerializedName("picture") val picture: String,
            @SerializedName("price") val price: Double,
            @SerializedName("purchase_price") val purchasePrice: Double,
            @SerializedName("qty") val qty: Int,
            @SerializedName("services") val services: Any,
            @SerializedName("shop_id") val shopId: Int,
            @SerializedName("show_price") val showPrice: String,
            @SerializedName("slug") val slug: String,
            @SerializedName("sprice") val sprice: Double,
            @SerializedName("status") val status: Int,
            @SerializedName("translations") val translations: List<Translation>,
            @SerializedName("updated_at") val updatedAt: String,
            @SerializedName("video_link") val videoLink: Any
        ) {
            // Holds a name and description for one locale string, tied to its product through
            // productsId, and a product's list may hold any number of entries, including none.
            data class Translation(
                @SerializedName("description") val description: String,
                @SerializedName("id") val id: Int,
                @SerializedName("locale") val locale: String,
                @SerializedName("name") val name: String,
                @SerializedName("products_id") val productsId: Int
            )
        }

        /**
         * Has the same keys as FeaturedProduct, but description is Any, so a null or non-text
         * description still parses. Read it with a type check such as description as? String.
         */
        data class NewProduct(
            @SerializedName("brand_id") val brandId: Int,
            @SerializedName("category") val category: List<String>,
            @SerializedName("code") val code: String,
            @SerializedName("condition_id") val conditionId: Int,
            @SerializedName("created_at") val createdAt: String,
            @SerializedName("currency") val currency: Int,
            @SerializedName("dealer1_price") val dealer1Price: Double,
            @SerializedName("dealer2_price") val dealer2Price: Double,
            @SerializedName("deleted_at") val deletedAt: Any,
            @SerializedName("description") val description: Any,
            @SerializedName("feature") val feature: Int,
            @SerializedName("filepath") val filepath: Any,
            @SerializedName("id") val id: Int,
            @SerializedName("is_assembly") val isAssembly: Int,
            @SerializedName("m_unit") val mUnit: Int,
            @SerializedName("max_qty") val maxQty: Int,
            @SerializedName("min_qty") val minQty: Int,
            @SerializedName("name") val name: String,
            @SerializedName("picture") val picture: String,
            @SerializedName("price") val price: Double,
            @SerializedName("purchase_price") val purchasePrice: Double,
            @SerializedName("qty") val qty: Int,
            @SerializedName("services") val services: Any,
            @SerializedName("shop_id") val shopId: Int,
            @SerializedName("show_price") val showPrice: String,
            @SerializedName("slug") val slug: String,
            @SerializedName("sprice") val sprice: Double,
            @SerializedName("status") val status: Int,
            @SerializedName("translations") val translations: List<Translation>,
            @SerializedName("updated_at") val updatedAt: String,
            @SerializedName("video_link") val videoLink: Any
        ) {
            // Has the same shape as FeaturedProduct.Translation but is a separate type, so a list
            // of one cannot be assigned to a variable typed for the other.
            data class Translation(
                @SerializedName("description") val description: String,
                @SerializedName("id") val id: Int,
                @SerializedName("locale") val locale: String,
                @SerializedName("name") val name: String,
                @SerializedName("products_id") val productsId: Int
            )
        }

        /**
         * Differs from NewProduct only in services, which is declared String here instead of Any.
         * Gson turns a JSON number or boolean there into text, but a JSON object or array there
         * makes parsing fail with an exception rather than producing a map.
         */
        data class SpecialProduct(
            @SerializedName("brand_id") val brandId: Int,
            @SerializedName("category") val category: List<String>,
            @SerializedName("code") val code: String,
            @SerializedName("condition_id") val conditionId: Int,
            @SerializedName("created_at") val createdAt: String,
            @SerializedName("currency") val currency: Int,
            @SerializedName("dealer1_price") val dealer1Price: Double,
            @SerializedName("dealer2_price") val dealer2Price: Double,
            @SerializedName("deleted_at") val deletedAt: Any,
            @SerializedName("description") val description: Any,
            @SerializedName("feature") val feature: Int,
            @SerializedName("filepath") val filepath: Any,
            @SerializedName("id") val id: Int,
            @SerializedName("is_assembly") val isAssembly: Int,
            @SerializedName("m_unit") val mUnit: Int,
            @SerializedName("max_qty") val maxQty: Int,
            @SerializedName("min_qty") val minQty: Int,
            @SerializedName("name") val name: String,
            @SerializedName("picture") val picture: String,
            @SerializedName("price") val price: Double,
            @SerializedName("purchase_price") val purchasePrice: Double,
            @SerializedName("qty") val qty: Int,
            @SerializedName("services") val services: String,
            @SerializedName("shop_id") val shopId: Int,
            @SerializedName("show_price") val showPrice: String,
            @SerializedName("slug") val slug: String,
            @SerializedName("sprice") val sprice: Double,
            @SerializedName("status") val status: Int,
            @SerializedName("translations") val translations: List<Translation>,
            @SerializedName("updated_at") val updatedAt: String,
            @SerializedName("video_link") val videoLink: Any
        ) {
            // Holds the translation entries for special products, with the same five keys as the
            // other two product Translation classes.
            data class Translation(
                @SerializedName("description") val description: String,
                @SerializedName("id") val id: Int,
                @SerializedName("locale") val locale: String,
                @SerializedName("name") val name: String,
                @SerializedName("products_id") val productsId: Int
            )
        }

        /**
         * One entry of top_category, whose children list holds Children objects rather than
         * further TopCategory objects. sort_order is carried as given, and nothing here sorts, so
         * each list keeps its JSON order. thumb is String here but Any in Children.
         */
        data class TopCategory(
            @SerializedName("children") val children: List<Children>,
            @SerializedName("created_at") val createdAt: String,
            @SerializedName("deleted_at") val deletedAt: Any,
            @SerializedName("description") val description: Any,
            @SerializedName("featured") val featured: Int,
            @SerializedName("id") val id: Int,
            @SerializedName("name") val name: String,
            @SerializedName("parent") val parent: Int,
            @SerializedName("slug") val slug: String,
            @SerializedName("sort_order") val sortOrder: Int,
            @SerializedName("thumb") val thumb: String,
            @SerializedName("translations") val translations: List<Translation>,
            @SerializedName("updated_at") val updatedAt: String
        ) {
            /**
             * A nested category with no children property of its own, so the tree is modelled only
             * two levels deep, and Gson drops any deeper children key in the JSON. Its thumb is
             * Any, so a null or absent image parses without error.
             */
            data class Children(
                @SerializedName("created_at") val createdAt: String,
                @SerializedName("deleted_at") val deletedAt: Any,
                @SerializedName("description") val description: Any,
                @SerializedName("featured") val featured: Int,
                @SerializedName("id") val id: Int,
                @SerializedName("name") val name: String,
                @SerializedName("parent") val parent: Int,
                @SerializedName("slug") val slug: String,
                @SerializedName("sort_order") val sortOrder: Int,
                @SerializedName("thumb") val thumb: Any,
                @SerializedName("translations") val translations: List<Translation>,
                @SerializedName("updated_at") val updatedAt: String
            ) {
                /**
                 * Category translations use category_id and carry no description, unlike product
                 * translations, so code that shows product and category names together must handle
                 * the two shapes separately.
                 */
                data class Translation(
                    @SerializedName("category_id") val categoryId: Int,
                    @SerializedName("id") val id: Int,
                    @SerializedName("locale") val locale: String,
                    @SerializedName("name") val name: String
                )
            }

            /**
             * The translation type for the root category, with the same keys as
             * Children.Translation but a distinct type, so the two kinds of list cannot be passed
             * to one another without mapping.
             */
            data class Translation(
                @SerializedName("category_id") val categoryId: Int,
                @SerializedName("id") val id: Int,
                @SerializedName("locale") val locale: String,
                @SerializedName("name") val name: String
            )
        }
    }
}
