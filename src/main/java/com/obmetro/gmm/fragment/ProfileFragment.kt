/*
 * Shows the user's profile menu. onViewCreated inflates nothing itself but fills the name and
 * version labels, passes six row views to setUpButton, reads the language code, then calls
 * reloadUI, which relabels the menu from stored UI strings chosen by that code. l_code must be set
 * before reloadUI runs, since the coroutine reads it. onClick maps each row id to an activity;
 * logout also clears the stored token and finishes the host activity.
 */
package com.obmetro.gmm.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.obmetro.gmm.GMMApp
import com.obmetro.gmm.R
import com.obmetro.gmm.activity.AboutUsActivity
import com.obmetro.gmm.activity.ChangePasswordActivity
import com.obmetro.gmm.activity.LoginActivity
import com.obmetro.gmm.activity.MyOrderActivity
import com.obmetro.gmm.activity.TermsAndConditionActivity
import com.obmetro.gmm.activity.UpdateProfileActivity
import com.obmetro.gmm.data.room.UIStringDB
import com.obmetro.gmm.utils.LocaleUtil
import com.obmetro.gmm.utils.PreferenceUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProfileFragment : BaseFragment(), View.OnClickListener {

    /**
     * Built on first access, which happens inside reloadUI; requireActivity throws if the fragment
     * is not attached at that moment.
     */
    val db by lazy { UIStringDB(requireActivity()) }

    /**
     * Fixed text, not read from package info, so tv_version shows "Version 1.3" until this value
     * is changed by hand.
     */
    var versionName="1.3"


    companion object {

        /**
         * Returns a fresh instance with no arguments bundle; all state is rebuilt in
         * onViewCreated.
         */
        fun newInstance(): Fragment {
            return ProfileFragment()
        }
    }

    /**
     * Language code that picks the row in reloadUI; stays empty until onViewCreated assigns it.
     */
    private var l_code=""
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // toString on a nullable result: if getObjInstance returns null, the safe call yields null
        // and toString gives "null". That matches neither "en" nor "mm", so the third row is used.
        l_code= LocaleUtil.getObjInstance()?.getLanguage(GMMApp.instance).toString()
        setUpButton(requireView().findViewById(R.id.ll_update_profile), true)
        setUpButton(requireView().findViewById(R.id.ll_change_password), true)
        setUpButton(requireView().findViewById(R.id.ll_my_order), true)
        setUpButton(requireView().findViewById(R.id.ll_about_us), true)
        setUpButton(requireView().findViewById(R.id.ll_term), true)
        setUpButton(requireView().findViewById(R.id.ll_logout), true)

        // A null instance sets the text to null, which leaves the name label blank.
        requireView().findViewById<TextView>(R.id.tv_user_name).text = PreferenceUtils.getObjInstance()?.getFullName();

        requireView().findViewById<TextView>(R.id.tv_version).text = "Version " + versionName

        // onViewCreated already runs on the main thread, so this block runs at once rather than
        // being queued.
        requireActivity().runOnUiThread({
            reloadUI()
        })

    }
    private  fun reloadUI(){
        // Tied to the view lifecycle so the job is cancelled when the view is destroyed. Without
        // that, the requireView calls below would throw if the query finished after the view was
        // gone.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            val resultUI = db.uiStringDao().getUIString()
            // With no rows, the layout's own texts stay. Otherwise the fallback branch indexes row
            // 2, so a table with fewer than three rows throws for any code other than "en" or
            // "mm".
            if(resultUI.isNotEmpty()){
                // One row of UI strings per language: "en" first, then "mm", then the fallback
                if (l_code == "en"){
                    (requireView().findViewById<TextView>(R.id.txt_profile)).text = resultUI[0].profile
                    (requireView().findViewById<TextView>(R.id.txt_update_pf)).text = resultUI[0].updateProfile
                    (requireView().findViewById<TextView>(R.id.txt_change_pass_pf)).text = resultUI[0].changePassword
                    (requireView().findViewById<TextView>(R.id.txt_my_order_pf)).text = resultUI[0].myOrders
                    (requireView().findViewById<TextView>(R.id.txt_service_rq_pf)).text = resultUI[0].serviceRequest
                    (requireView().findViewById<TextView>(R.id.txt_about_pf)).text = resultUI[0].aboutUs
                    (requireView().findViewById<TextView>(R.id.txt_term_pf)).text = resultUI[0].termsAndConditions
                    (requireView().findViewById<TextView>(R.id.tv_logout)).text = resultUI[0].logout
                }
                else if(l_code == "mm") {
                    (requireView().findViewById<TextView>(R.id.txt_profile)).text = resultUI[1].profile
                    (requireView().findViewById<TextView>(R.id.txt_update_pf)).text = resultUI[1].updateProfile
                    (requireView().findViewById<TextView>(R.id.txt_change_pass_pf)).text = resultUI[1].changePassword
                    (requireView().findViewById<TextView>(R.id.txt_my_order_pf)).text = resultUI[1].myOrders
                    (requireView().findViewById<TextView>(R.id.txt_service_rq_pf)).text = resultUI[1].serviceRequest
                    (requireView().findViewById<TextView>(R.id.txt_about_pf)).text = resultUI[1].aboutUs
                    (requireView().findViewById<TextView>(R.id.txt_term_pf)).text = resultUI[1].termsAndConditions
                    (requireView().findViewById<TextView>(R.id.tv_logout)).text = resultUI[1].logout
                }
                else{
                    (requireView().findViewById<TextView>(R.id.txt_profile)).text = resultUI[2].profile
                    (requireView().findViewById<TextView>(R.id.txt_update_pf)).text = resultUI[2].updateProfile
                    (requireView().findViewById<TextView>(R.id.txt_change_pass_pf)).text = resultUI[2].changePassword
                    (requireView().findViewById<TextView>(R.id.txt_my_order_pf)).text = resultUI[2].myOrders
                    (requireView().findViewById<TextView>(R.id.txt_service_rq_pf)).text = resultUI[2].serviceRequest
                    (requireView().findViewById<TextView>(R.id.txt_about_pf)).text = resultUI[2].aboutUs
                    (requireView().findViewById<TextView>(R.id.txt_term_pf)).text = resultUI[2].termsAndConditions
                    (requireView().findViewById<TextView>(R.id.tv_logout)).text = resultUI[2].logout
                }
            }
        }
    }
    /**
     * Ids not matched below are ignored. Each listed id must be one of the rows given to
     * setUpButton in onViewCreated.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.ll_update_profile -> {
                startActivity(UpdateProfileActivity.getIntent())
            }

            R.id.ll_change_password -> {
                startActivity(ChangePasswordActivity.getIntent())
            }

            R.id.ll_my_order -> {
                startActivity(MyOrderActivity.getIntent())
            }

            R.id.ll_about_us -> {
                startActivity(AboutUsActivity.getIntent())
            }

            R.id.ll_term -> {
                startActivity(TermsAndConditionActivity.getIntent())
            }

            // The token is overwritten before the login screen starts. finish then removes the
            // host activity, so pressing back does not return to the signed-in screens.
            R.id.ll_logout -> {
                PreferenceUtils.getObjInstance()?.setToken("");

                startActivity(LoginActivity.getIntent());
                requireActivity().finish()
            }
        }
    }
}
