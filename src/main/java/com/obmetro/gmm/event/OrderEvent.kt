/*
 * Groups message classes for the order and checkout flow: delivery and payment methods, regions
 * and townships, shipping fee, placing an order, order lists and detail, and cart changes, plus an
 * error text. Each holds one value and nothing else, and being nested rather than inner it is
 * created without an OrderEvent instance.
 */
package com.obmetro.gmm.event

import com.obmetro.gmm.data.response.DeliveryMethodResponse
import com.obmetro.gmm.data.response.MyOrderResponse
import com.obmetro.gmm.data.response.OrderAddResponse
import com.obmetro.gmm.data.response.OrderDetailResponse
import com.obmetro.gmm.data.response.PaymentMethodResponse
import com.obmetro.gmm.data.response.RegionResponse
import com.obmetro.gmm.data.response.RemoveAllCartResponse
import com.obmetro.gmm.data.response.ShippingFeeResponse
import com.obmetro.gmm.data.response.TownshipResponse
import com.obmetro.gmm.data.response.ViewCartResponse

class OrderEvent {
    class GetDeliveryMethod(val response: DeliveryMethodResponse)

    class GetPaymentMethod(val response: PaymentMethodResponse)

    class GetRegion(val response: RegionResponse)

    class GetTownship(val response: TownshipResponse)

    class OrderAdd(val response: OrderAddResponse)

    class GetShippingFee(val response: ShippingFeeResponse)

    class MyOrder(val response: MyOrderResponse)

    class OrderDetail(val response: OrderDetailResponse)

    /**
     * Removing one cart row yields a ViewCartResponse, the same payload type that UpdateCart and
     * ProductEvent.ViewCart carry.
     */
    class RemoveCartByRow(val response: ViewCartResponse)

    class RemoveAllCart(val response: RemoveAllCartResponse)

    /**
     * Also carries ViewCartResponse, so only the class, not the payload type, tells an update from
     * a row removal.
     */
    class UpdateCart(val response: ViewCartResponse)

    /**
     * Carries only text, which may be null, instead of a response.
     */
    class ErrorEvent(val errorMessage: String?)

}
