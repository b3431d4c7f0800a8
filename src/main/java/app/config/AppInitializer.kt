package app.config

import app.core.GsonResponseParser
import com.jiujiu.whitenoise.R
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.melvotor.nurseryrhymes.App
import com.melvotor.nurseryrhymes.model.AdConfigModel
import com.melvotor.nurseryrhymes.model.BearConfigModel
import com.melvotor.nurseryrhymes.model.RewardVideoAdModel
import com.melvotor.nurseryrhymes.model.SplashAdModel

/**
 * des:从配置地址加载广告与资源配置
 */
object AppInitializer {
    /**
     * The config of the last successful load; null until one has succeeded.
     */
    private var loadedConfig: AdConfigModel? = null

    @JvmField
    val settings = Settings()

    /**
     * Fetches the config from R.string.config_url. On success the callback hears, on the main
     * thread, onSplashAd, onRewardAd, onConfigLoaded and then onLoadStateChanged(true); a failed
     * request or an empty body gives onLoadStateChanged(false) only.
     */
    @JvmStatic
    fun loadConfig(callback: ConfigCallback) {
        OkGo.get<AdConfigModel>(App.getContext().getString(R.string.config_url)).execute(ConfigParser(callback))
    }

    class Settings {
        /**
         * The app has no purchase or key, so ads are off only when the last loaded config names no
         * reward-ad source (1 or 2). Before any config has loaded, ads stay on.
         */
        fun isAdFree(): Boolean {
            val config = loadedConfig ?: return false
            val source = config.rewardVideoAd?.source
            return source != 1 && source != 2
        }
    }

    open class ConfigCallback {
        open fun onSplashAd(model: SplashAdModel?) {}

        open fun onRewardAd(model: RewardVideoAdModel?) {}

        open fun onConfigLoaded(config: BearConfigModel?) {}

        open fun onLoadStateChanged(success: Boolean) {}
    }

    /**
     * GsonResponseParser takes its result type from its direct subclass, so the type argument is
     * named here. Its own onStart, onError and onFinish do nothing.
     */
    private class ConfigParser(private val callback: ConfigCallback) : GsonResponseParser<AdConfigModel>() {
        override fun onSuccess(response: Response<AdConfigModel>) {
            val body = response.body()
            if (body == null) {
                callback.onLoadStateChanged(false)
                return
            }
            loadedConfig = body
            callback.onSplashAd(body.splashAd)
            callback.onRewardAd(body.rewardVideoAd)
            callback.onConfigLoaded(body.storyConfig)
            callback.onLoadStateChanged(true)
        }

        override fun onError(response: Response<AdConfigModel>) {
            callback.onLoadStateChanged(false)
        }
    }
}
