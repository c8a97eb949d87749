/*
 * Groups message classes for account and informational flows: OTP request and verification,
 * registration, login, password change, reset and recovery, profile and phone updates, language,
 * pages, contact, settings and terms, plus an error text. Each holds exactly one value and, being
 * nested rather than inner, is created without a RegisterEvent instance.
 */
package com.obmetro.gmm.event

import com.obmetro.gmm.data.response.AboutUsResponse
import com.obmetro.gmm.data.response.ChangePasswordResponse
import com.obmetro.gmm.data.response.ChangePhoneResponse
import com.obmetro.gmm.data.response.ContactUsResponse
import com.obmetro.gmm.data.response.ForgotPasswordResponse
import com.obmetro.gmm.data.response.LanguageResponse
import com.obmetro.gmm.data.response.LoginResponse
import com.obmetro.gmm.data.response.OTPSendResponse
import com.obmetro.gmm.data.response.RegisterOTPResponse
import com.obmetro.gmm.data.response.RegisterResponse
import com.obmetro.gmm.data.response.ResetPasswordResponse
import com.obmetro.gmm.data.response.SettingDetailResponse
import com.obmetro.gmm.data.response.SettingResponse
import com.obmetro.gmm.data.response.TermsAndConditionResponse
import com.obmetro.gmm.data.response.UpdateProfileResponse
import com.obmetro.gmm.data.response.VerifyOTPResponse

class RegisterEvent {
    class RegisterOTP(val response: RegisterOTPResponse)

    class VerifyOTP(val response: VerifyOTPResponse)

    class AccountRegister(val response: RegisterResponse)

    class UserLogin(val response: LoginResponse)

    class ChangePassword(val response: ChangePasswordResponse)

    class UpdateProfile(val response: UpdateProfileResponse)

    /**
     * Its field is named changePhoneResponse rather than response, so readers must use that name.
     */
    class ChangePhone(val changePhoneResponse: ChangePhoneResponse)

    class ResetPassword(val response: ResetPasswordResponse)

    class ForgotPassword(val response: ForgotPasswordResponse)

    class OTPSend(val response: OTPSendResponse)

    class GetLanguage(val response: LanguageResponse)

    /**
     * Despite the generic class name, the payload type is AboutUsResponse.
     */
    class Page(val response: AboutUsResponse)

    class ContactUs(val response: ContactUsResponse)

    class Setting(val response: SettingResponse)

    class SettingDetail(val response: SettingDetailResponse)

    class TermCondition(val response: TermsAndConditionResponse)

    /**
     * Carries only text, which may be null, instead of a response object.
     */
    class ErrorEvent(val errorMessage: String?)
}
