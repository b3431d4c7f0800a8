/*
 * Builds its screen in code, with no layout file: a centred title over a scrolling body of fixed
 * text, chosen by one boolean extra. start puts that extra on the intent, and onCreate reads it
 * back. When the extra is absent, the screen defaults to the user agreement. Both texts live in
 * the two constants below, so changing either document means editing this file.
 */
package com.melvotor.nurseryrhymes

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

/**
 * Shows the user agreement or the privacy policy as plain text. Back closes it.
 */
class UserPrivacyActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val isAgreement = intent.getBooleanExtra(EXTRA_IS_AGREEMENT, true)
        // Converts 16 dp to pixels; at density 2.0 this is 32 px, and toInt drops any fraction, so
        // 1.5 gives 24.
        val padding = (16 * resources.displayMetrics.density).toInt()

        val titleView = TextView(this).apply {
            text = if (isAgreement) "用户协议" else "隐私政策"
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
        }
        val contentView = TextView(this).apply {
            text = if (isAgreement) AGREEMENT_TEXT else POLICY_TEXT
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            // No top padding, since the title above already pads its bottom edge.
            setPadding(padding, 0, padding, padding)
        }
        val scrollView = ScrollView(this).apply {
            addView(contentView)
        }
        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(titleView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            // Height 0 with weight 1 gives the scroll view all the height left under the title, so
            // long text scrolls instead of pushing the title off screen.
            addView(scrollView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        }
        setContentView(root)
    }

    companion object {
        private const val EXTRA_IS_AGREEMENT = "isAgreement"

        private const val AGREEMENT_TEXT = "欢迎使用本应用。使用本应用提供的声音播放、下载等服务，即表示您同意本协议。\n\n" +
                "1. 本应用中的声音内容仅供个人欣赏使用，请勿用于商业用途。\n" +
                "2. 部分声音需要观看激励视频广告后才能下载。\n" +
                "3. 请勿利用本应用从事违反法律法规的活动。\n" +
                "4. 我们可能会更新本协议，更新后的协议在应用内公布后生效。"

        private const val POLICY_TEXT = "我们重视您的隐私。本政策说明本应用如何使用您的信息。\n\n" +
                "1. 存储权限：用于保存您下载的声音文件。\n" +
                "2. 电话状态权限：用于来电时暂停播放。\n" +
                "3. 位置权限：由广告服务使用，用于展示广告。\n" +
                "4. 您下载和解锁的声音记录只保存在您的设备上。\n" +
                "5. 您可以随时在系统设置中关闭上述权限。"

        /**
         * Opens the user agreement when isAgreement is true, otherwise the privacy policy.
         */
        @JvmStatic
        fun start(context: Context, isAgreement: Boolean) {
            context.startActivity(Intent(context, UserPrivacyActivity::class.java).putExtra(EXTRA_IS_AGREEMENT, isAgreement))
        }
    }
}
