/*
 * Describes the JSON shape of a response that carries UI label text in three language blocks keyed
 * "en", "mm" and "zh", alongside a message string and a success flag. Gson reads the body into
 * UIStringResponse, then descends through Data into one object per block. Each block object holds
 * 90 properties: 89 plain strings and one nested ServiceStatus object with ten numbered entries.
 * The types hold no logic and no shared state, and nothing in them runs beyond construction and
 * property reads. Every JSON key is bound through @SerializedName, so Kotlin property names can
 * change while the wire keys stay fixed.
 */
package com.obmetro.gmm.data.response

import com.google.gson.annotations.SerializedName

/**
 * Top-level wrapper that Gson builds from the whole response body. As a data class it gets equals,
 * hashCode, toString, copy and component1 to component3 over data, message and success. Data is a
 * plain class, though, so equality on data falls back to reference identity. Two responses parsed
 * from the same JSON text therefore compare unequal, because each parse creates its own Data
 * instance. Under Gson's default reflective adapter the constructor is bypassed. A missing
 * "message" key then leaves message null despite its String type, and a missing "success" key
 * leaves success false.
 */
data class UIStringResponse(
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("message")
    val message: String,
    @SerializedName("success")
    val success: Boolean
) {
    /**
     * Groups the three language blocks under the keys "en", "mm" and "zh". Each block has its own
     * class even though all three declare the same 90 keys, so no shared type can hold a reference
     * to the block in use. Selecting text for one block means branching on which of en, mm or zh
     * to read, then reading the same-named property on it. Gson skips JSON keys that have no
     * matching property rather than rejecting them. Adding a key therefore means editing all three
     * classes in step; otherwise that key is dropped without error for any block whose class lacks
     * it.
     */
    class Data(
        @SerializedName("en")
        val en: En,
        @SerializedName("mm")
        val mm: Mm,
        @SerializedName("zh")
        val zh: Zh
    ) {
        class En(
            @SerializedName("about_us")
            val aboutUs: String,
            @SerializedName("add_to_cart")
            val addToCart: String,
            @SerializedName("agree_terms")
            val agreeTerms: String,
            @SerializedName("amount")
            val amount: String,
            @SerializedName("apply")
            val apply: String,
            @SerializedName("brand")
            val brand: String,
            @SerializedName("cart")
            val cart: String,
            @SerializedName("category")
            val category: String,
            @SerializedName("change_password")
            val changePassword: String,
            @SerializedName("checkout")
            val checkout: String,
            @SerializedName("close_app")
            val closeApp: String,
            @SerializedName("comment")
            val comment: String,
            @SerializedName("complaint")
            val complaint: String,
            @SerializedName("condition")
            val condition: String,
            @SerializedName("confirm_password")
            val confirmPassword: String,
            @SerializedName("continue")
            val continueX: String,
            @SerializedName("continue_cta")
            val continueCta: String,
            @SerializedName("coupon")
            val coupon: String,
            @SerializedName("date")
            val date: String,
            @SerializedName("deliver_method")
            val deliverMethod: String,
            @SerializedName("details")
            val details: String,
            @SerializedName("discount_products")
            val discountProducts: String,
            @SerializedName("email_address")
            val emailAddress: String,
            @SerializedName("enter_phone")
            val enterPhone: String,
            @SerializedName("enter_phone_associa")
            val enterPhoneAssocia: String,
            @SerializedName("error_code")
            val errorCode: String,
            @SerializedName("error_code_message")
            val errorCodeMessage: String,
            @SerializedName("exit")
            val exit: String,
            @SerializedName("featured_products")
            val featuredProducts: String,
            @SerializedName("force_update")
            val forceUpdate: String,
            @SerializedName("forgot_password")
            val forgotPassword: String,
            @SerializedName("forgot_password_title")
            val forgotPasswordTitle: String,
            @SerializedName("full_name")
            val fullName: String,
            @SerializedName("go_to_play_store")
            val goToPlayStore: String,
            @SerializedName("have_acc_login_here")
            val haveAccLoginHere: String,
            @SerializedName("home")
            val home: String,
            @SerializedName("items")
            val items: String,
            @SerializedName("login")
            val login: String,
            @SerializedName("logout")
            val logout: String,
            @SerializedName("machine_model_name")
            val machineModelName: String,
            @SerializedName("model_number")
            val modelNumber: String,
            @SerializedName("my_order_list")
            val myOrderList: String,
            @SerializedName("my_orders")
            val myOrders: String,
            @SerializedName("name")
            val name: String,
            @SerializedName("new")
            val new: String,
            @SerializedName("new_password")
            val newPassword: String,
            @SerializedName("no")
            val no: String,
            @SerializedName("no_order")
            val noOrder: String,
            @SerializedName("old_password")
            val oldPassword: String,
            @SerializedName("order_id")
            val orderId: String,
            @SerializedName("order_item_title")
            val orderItemTitle: String,
            @SerializedName("password")
            val password: String,
            @SerializedName("payment_method")
            val paymentMethod: String,
            @SerializedName("personal_details")
            val personalDetails: String,
            @SerializedName("phone")
            val phone: String,
            @SerializedName("pls_enter_otp")
            val plsEnterOtp: String,
            @SerializedName("price")
            val price: String,
            @SerializedName("product_no")
            val productNo: String,
            @SerializedName("profile")
            val profile: String,
            @SerializedName("quantity")
            val quantity: String,
            @SerializedName("register_here")
            val registerHere: String,
            @SerializedName("register_title")
            val registerTitle: String,
            @SerializedName("remark")
            val remark: String,
            @SerializedName("remove_all")
            val removeAll: String,
            @SerializedName("request_new_otp")
            val requestNewOtp: String,
            @SerializedName("reset_password")
            val resetPassword: String,
            @SerializedName("search")
            val search: String,
            @SerializedName("serial_no")
            val serialNo: String,
            @SerializedName("service")
            val service: String,
            @SerializedName("service_detail_title")
            val serviceDetailTitle: String,
            @SerializedName("service_id")
            val serviceId: String,
            @SerializedName("service_list")
            val serviceList: String,
            @SerializedName("service_request")
            val serviceRequest: String,
            @SerializedName("service_status")
            val serviceStatus: ServiceStatus,
            @SerializedName("shipping_address")
            val shippingAddress: String,
            @SerializedName("show_detail")
            val showDetail: String,
            @SerializedName("status")
            val status: String,
            @SerializedName("sub_total")
            val subTotal: String,
            @SerializedName("submit")
            val submit: String,
            @SerializedName("terms_and_conditions")
            val termsAndConditions: String,
            @SerializedName("top_categories")
            val topCategories: String,
            @SerializedName("total")
            val total: String,
            @SerializedName("update")
            val update: String,
            @SerializedName("update_profile")
            val updateProfile: String,
            @SerializedName("verification_otp_title")
            val verificationOtpTitle: String,
            @SerializedName("verify")
            val verify: String,
            @SerializedName("version")
            val version: String,
            @SerializedName("view_all")
            val viewAll: String,
            @SerializedName("yes")
            val yes: String,
            @SerializedName("your_cart_summery")
            val yourCartSummery: String
        ) {
            // Holds the "service_status" object of the "en" block, whose keys are the numeric
            // strings "1" through "10". Kotlin identifiers cannot start with a digit, so each key
            // maps to an x-prefixed property: "1" goes to x1 and "10" to x10. Declarations follow
            // string sorting, where "10" comes before "2". Gson binds by key name, not by
            // position, so this order has no effect on parsing. Turning a status held as an Int
            // into text needs an explicit mapping, such as a when over 1 to 10: code 7 reads x7,
            // and a code outside that range has no property.
            class ServiceStatus(
                @SerializedName("1")
                val x1: String,
                @SerializedName("10")
                val x10: String,
                @SerializedName("2")
                val x2: String,
                @SerializedName("3")
                val x3: String,
                @SerializedName("4")
                val x4: String,
                @SerializedName("5")
                val x5: String,
                @SerializedName("6")
                val x6: String,
                @SerializedName("7")
                val x7: String,
                @SerializedName("8")
                val x8: String,
                @SerializedName("9")
                val x9: String
            )
        }

        /**
         * Label strings for the "mm" block, with the same 90 keys, property names and order as En,
         * including continueX for "continue". Mm is a distinct class rather than a shared type. An
         * Mm value therefore cannot be passed where an En is expected, even though every property
         * lines up one for one. Code wanting a label from this block reads it from Mm directly;
         * for the key "cart", that is data.mm.cart. A key sent only under "mm" and not declared
         * here is dropped during parsing. Under Gson's reflective adapter, a declared key missing
         * from the JSON leaves that property null.
         */
        class Mm(
            @SerializedName("about_us")
            val aboutUs: String,
            @SerializedName("add_to_cart")
            val addToCart: String,
            @SerializedName("agree_terms")
            val agreeTerms: String,
            @SerializedName("amount")
            val amount: String,
            @SerializedName("apply")
            val apply: String,
            @SerializedName("brand")
            val brand: String,
            @SerializedName("cart")
            val cart: String,
            @SerializedName("category")
            val category: String,
            @SerializedName("change_password")
            val changePassword: String,
            @SerializedName("checkout")
            val checkout: String,
            @SerializedName("close_app")
            val closeApp: String,
            @SerializedName("comment")
            val comment: String,
            @SerializedName("complaint")
            val complaint: String,
            @SerializedName("condition")
            val condition: String,
            @SerializedName("confirm_password")
            val confirmPassword: String,
            @SerializedName("continue")
            val continueX: String,
            @SerializedName("continue_cta")
            val continueCta: String,
            @SerializedName("coupon")
            val coupon: String,
            @SerializedName("date")
            val date: String,
            @SerializedName("deliver_method")
            val deliverMethod: String,
            @SerializedName("details")
            val details: String,
            @SerializedName("discount_products")
            val discountProducts: String,
            @SerializedName("email_address")
            val emailAddress: String,
            @SerializedName("enter_phone")
            val enterPhone: String,
            @SerializedName("enter_phone_associa")
            val enterPhoneAssocia: String,
            @SerializedName("error_code")
            val errorCode: String,
            @SerializedName("error_code_message")
            val errorCodeMessage: String,
            @SerializedName("exit")
            val exit: String,
            @SerializedName("featured_products")
            val featuredProducts: String,
            @SerializedName("force_update")
            val forceUpdate: String,
            @SerializedName("forgot_password")
            val forgotPassword: String,
            @SerializedName("forgot_password_title")
            val forgotPasswordTitle: String,
            @SerializedName("full_name")
            val fullName: String,
            @SerializedName("go_to_play_store")
            val goToPlayStore: String,
            @SerializedName("have_acc_login_here")
            val haveAccLoginHere: String,
            @SerializedName("home")
            val home: String,
            @SerializedName("items")
            val items: String,
            @SerializedName("login")
            val login: String,
            @SerializedName("logout")
            val logout: String,
            @SerializedName("machine_model_name")
            val machineModelName: String,
            @SerializedName("model_number")
            val modelNumber: String,
            @SerializedName("my_order_list")
            val myOrderList: String,
            @SerializedName("my_orders")
            val myOrders: String,
            @SerializedName("name")
            val name: String,
            @SerializedName("new")
            val new: String,
            @SerializedName("new_password")
            val newPassword: String,
            @SerializedName("no")
            val no: String,
            @SerializedName("no_order")
            val noOrder: String,
            @SerializedName("old_password")
            val oldPassword: String,
            @SerializedName("order_id")
            val orderId: String,
            @SerializedName("order_item_title")
            val orderItemTitle: String,
            @SerializedName("password")
            val password: String,
            @SerializedName("payment_method")
            val paymentMethod: String,
            @SerializedName("personal_details")
            val personalDetails: String,
            @SerializedName("phone")
            val phone: String,
            @SerializedName("pls_enter_otp")
            val plsEnterOtp: String,
            @SerializedName("price")
            val price: String,
            @SerializedName("product_no")
            val productNo: String,
            @SerializedName("profile")
            val profile: String,
            @SerializedName("quantity")
            val quantity: String,
            @SerializedName("register_here")
            val registerHere: String,
            @SerializedName("register_title")
            val registerTitle: String,
            @SerializedName("remark")
            val remark: String,
            @SerializedName("remove_all")
            val removeAll: String,
            @SerializedName("request_new_otp")
            val requestNewOtp: String,
            @SerializedName("reset_password")
            val resetPassword: String,
            @SerializedName("search")
            val search: String,
            @SerializedName("serial_no")
            val serialNo: String,
            @SerializedName("service")
            val service: String,
            @SerializedName("service_detail_title")
            val serviceDetailTitle: String,
            @SerializedName("service_id")
            val serviceId: String,
            @SerializedName("service_list")
            val serviceList: String,
            @SerializedName("service_request")
            val serviceRequest: String,
            @SerializedName("service_status")
            val serviceStatus: ServiceStatus,
            @SerializedName("shipping_address")
            val shippingAddress: String,
            @SerializedName("show_detail")
            val showDetail: String,
            @SerializedName("status")
            val status: String,
            @SerializedName("sub_total")
            val subTotal: String,
            @SerializedName("submit")
            val submit: String,
            @SerializedName("terms_and_conditions")
            val termsAndConditions: String,
            @SerializedName("top_categories")
            val topCategories: String,
            @SerializedName("total")
            val total: String,
            @SerializedName("update")
            val update: String,
            @SerializedName("update_profile")
            val updateProfile: String,
            @SerializedName("verification_otp_title")
            val verificationOtpTitle: String,
            @SerializedName("verify")
            val verify: String,
            @SerializedName("version")
            val version: String,
            @SerializedName("view_all")
            val viewAll: String,
            @SerializedName("yes")
            val yes: String,
            @SerializedName("your_cart_summery")
            val yourCartSummery: String
        ) {
            // Ten status labels for the "mm" block, using the same key-to-property scheme as the
            // "en" status object: key "3" lands in x3 and key "10" in x10. This is a separate
            // nested type, Mm.ServiceStatus, not the one inside En. A helper that turns a status
            // number into text must therefore accept each of the three types, or the caller must
            // pull the String out first. For status 5 in this block, that means reading
            // data.mm.serviceStatus.x5 and passing on only the String. Being a plain class, it
            // compares by reference, so two instances holding identical text are unequal.
            class ServiceStatus(
                @SerializedName("1")
                val x1: String,
                @SerializedName("10")
                val x10: String,
                @SerializedName("2")
                val x2: String,
                @SerializedName("3")
                val x3: String,
                @SerializedName("4")
                val x4: String,
                @SerializedName("5")
                val x5: String,
                @SerializedName("6")
                val x6: String,
                @SerializedName("7")
                val x7: String,
                @SerializedName("8")
                val x8: String,
                @SerializedName("9")
                val x9: String
            )
        }

        /**
         * Label strings for the "zh" block, the third copy of the 90-key layout shared with En and
         * Mm. The three copies are matched only by hand, since no common interface or base class
         * ties them together. Keeping them in step matters. Suppose the "coupon" annotation
         * changes in this class but not in the other two: only this block then reads a different
         * JSON key. Its coupon property ends up null while en and mm still fill, and parsing
         * raises no error. Like the other block classes it overrides no equals, so two Zh
         * instances built from identical text compare unequal.
         */
        class Zh(
            @SerializedName("about_us")
            val aboutUs: String,
            @SerializedName("add_to_cart")
            val addToCart: String,
            @SerializedName("agree_terms")
            val agreeTerms: String,
            @SerializedName("amount")
            val amount: String,
            @SerializedName("apply")
            val apply: String,
            @SerializedName("brand")
            val brand: String,
            @SerializedName("cart")
            val cart: String,
            @SerializedName("category")
            val category: String,
            @SerializedName("change_password")
            val changePassword: String,
            @SerializedName("checkout")
            val checkout: String,
            @SerializedName("close_app")
            val closeApp: String,
            @SerializedName("comment")
            val comment: String,
            @SerializedName("complaint")
            val complaint: String,
            @SerializedName("condition")
            val condition: String,
            @SerializedName("confirm_password")
            val confirmPassword: String,
            @SerializedName("continue")
            val continueX: String,
            @SerializedName("continue_cta")
            val continueCta: String,
            @SerializedName("coupon")
            val coupon: String,
            @SerializedName("date")
            val date: String,
            @SerializedName("deliver_method")
            val deliverMethod: String,
            @SerializedName("details")
            val details: String,
            @SerializedName("discount_products")
            val discountProducts: String,
            @SerializedName("email_address")
            val emailAddress: String,
            @SerializedName("enter_phone")
            val enterPhone: String,
            @SerializedName("enter_phone_associa")
            val enterPhoneAssocia: String,
            @SerializedName("error_code")
            val errorCode: String,
            @SerializedName("error_code_message")
            val errorCodeMessage: String,
            @SerializedName("exit")
            val exit: String,
            @SerializedName("featured_products")
            val featuredProducts: String,
            @SerializedName("force_update")
            val forceUpdate: String,
            @SerializedName("forgot_password")
            val forgotPassword: String,
            @SerializedName("forgot_password_title")
            val forgotPasswordTitle: String,
            @SerializedName("full_name")
            val fullName: String,
            @SerializedName("go_to_play_store")
            val goToPlayStore: String,
            @SerializedName("have_acc_login_here")
            val haveAccLoginHere: String,
            @SerializedName("home")
            val home: String,
            @SerializedName("items")
            val items: String,
            @SerializedName("login")
            val login: String,
            @SerializedName("logout")
            val logout: String,
            @SerializedName("machine_model_name")
            val machineModelName: String,
            @SerializedName("model_number")
            val modelNumber: String,
            @SerializedName("my_order_list")
            val myOrderList: String,
            @SerializedName("my_orders")
            val myOrders: String,
            @SerializedName("name")
            val name: String,
            @SerializedName("new")
            val new: String,
            @SerializedName("new_password")
            val newPassword: String,
            @SerializedName("no")
            val no: String,
            @SerializedName("no_order")
            val noOrder: String,
            @SerializedName("old_password")
            val oldPassword: String,
            @SerializedName("order_id")
            val orderId: String,
            @SerializedName("order_item_title")
            val orderItemTitle: String,
            @SerializedName("password")
            val password: String,
            @SerializedName("payment_method")
            val paymentMethod: String,
            @SerializedName("personal_details")
            val personalDetails: String,
            @SerializedName("phone")
            val phone: String,
            @SerializedName("pls_enter_otp")
            val plsEnterOtp: String,
            @SerializedName("price")
            val price: String,
            @SerializedName("product_no")
            val productNo: String,
            @SerializedName("profile")
            val profile: String,
            @SerializedName("quantity")
            val quantity: String,
            @SerializedName("register_here")
            val registerHere: String,
            @SerializedName("register_title")
            val registerTitle: String,
            @SerializedName("remark")
            val remark: String,
            @SerializedName("remove_all")
            val removeAll: String,
            @SerializedName("request_new_otp")
            val requestNewOtp: String,
            @SerializedName("reset_password")
            val resetPassword: String,
            @SerializedName("search")
            val search: String,
            @SerializedName("serial_no")
            val serialNo: String,
            @SerializedName("service")
            val service: String,
            @SerializedName("service_detail_title")
            val serviceDetailTitle: String,
            @SerializedName("service_id")
            val serviceId: String,
            @SerializedName("service_list")
            val serviceList: String,
            @SerializedName("service_request")
            val serviceRequest: String,
            @SerializedName("service_status")
            val serviceStatus: ServiceStatus,
            @SerializedName("shipping_address")
            val shippingAddress: String,
            @SerializedName("show_detail")
            val showDetail: String,
            @SerializedName("status")
            val status: String,
            @SerializedName("sub_total")
            val subTotal: String,
            @SerializedName("submit")
            val submit: String,
            @SerializedName("terms_and_conditions")
            val termsAndConditions: String,
            @SerializedName("top_categories")
            val topCategories: String,
            @SerializedName("total")
            val total: String,
            @SerializedName("update")
            val update: String,
            @SerializedName("update_profile")
            val updateProfile: String,
            @SerializedName("verification_otp_title")
            val verificationOtpTitle: String,
            @SerializedName("verify")
            val verify: String,
            @SerializedName("version")
            val version: String,
            @SerializedName("view_all")
            val viewAll: String,
            @SerializedName("yes")
            val yes: String,
            @SerializedName("your_cart_summery")
            val yourCartSummery: String
        ) {
            // Status labels for the "zh" block, keyed "1" through "10" and bound to x1 through x10
            // exactly as in the other two status classes. Together with En.ServiceStatus and
            // Mm.ServiceStatus, this gives three copies of one layout. A status number maps to the
            // same property name in each, so status 10 is x10 whichever block is read; only the
            // containing block object decides which text comes back. A JSON key beyond "10", such
            // as "11", has no matching property and is skipped during parsing. Under Gson's
            // reflective adapter, any of the ten keys absent from the JSON leaves its property
            // null.
            class ServiceStatus(
                @SerializedName("1")
                val x1: String,
                @SerializedName("10")
                val x10: String,
                @SerializedName("2")
                val x2: String,
                @SerializedName("3")
                val x3: String,
                @SerializedName("4")
                val x4: String,
                @SerializedName("5")
                val x5: String,
                @SerializedName("6")
                val x6: String,
                @SerializedName("7")
                val x7: String,
                @SerializedName("8")
                val x8: String,
                @SerializedName("9")
                val x9: String
            )
        }
    }
}
