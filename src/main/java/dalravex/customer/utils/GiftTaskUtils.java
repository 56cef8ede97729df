/*
 * Keeps gift assets and a TiSDK model file on local storage through one shared instance. initTask
 * registers with Aria and fetches the gift list. It then starts downloads for each gift's data
 * file and mp3 that are missing, and saves the list with its local paths as JSON under
 * key_gif_json. getLoadPluginSdk fetches the model URL, records it in downUrl and downloads it
 * into the model folder. taskComplete publishes the model path only for the task whose key equals
 * downUrl.
 */
package dalravex.customer.utils;

import android.content.Context;

import cn.tillusory.sdk.TiSDK;

import com.arialyy.annotations.Download;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadTask;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import dalravex.customer.application.JGApplication;
import dalravex.customer.chat.utils.event.ImageEvent;
import dalravex.customer.chat.utils.photovideo.takevideo.utils.SPUtils;
import dalravex.customer.entity.CloudGiftData;
import dalravex.customer.entity.CloudGiftEntity;
import dalravex.customer.entity.PluginModel;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.OrderService;

/**
 * 礼物下载管理
 */

public class GiftTaskUtils {

    private static GiftTaskUtils instance;
    /**
     * Set by getLoadPluginSdk. taskComplete uses its application context and falls back to
     * JGApplication's when it is unset.
     */
    private static Context mContext;
    /**
     * Starts empty, so taskComplete's equals check never sees null and matches no gift task before
     * a model request.
     */
    private String downUrl = "";

    public static GiftTaskUtils getInstance() {
        synchronized (GiftTaskUtils.class) {
            if (instance == null) {
                instance = new GiftTaskUtils();
            }
            return instance;
        }
    }


    /**
     * 初始化 task
     */
    public void initTask(final Context mContext) {
        // Lets Aria deliver task events to this instance's @Download methods through the listener
        // proxy.
        Aria.download(this).register();
        Map<String, Object> request = new HashMap<>();
        RetrofitClient.getInstance().create(OrderService.class).getCloudPresetntStatis(request)
                .compose(DefaultTransformer.<List<CloudGiftEntity>>create())
                .subscribe(new BaseSubscriber<List<CloudGiftEntity>>(mContext) {
                    @Override
                    public void onResult(final List<CloudGiftEntity> entityList) {
                        if (entityList != null && entityList.size() > 0) {
                            int size = entityList.size();
                            for (int i = 0; i < size; i++) {
                                final CloudGiftEntity giftEntity = entityList.get(i);
                                downLoadGiftAndMusic(giftEntity);
                            }
                            CloudGiftData cloudGiftData = new CloudGiftData();
                            cloudGiftData.setDataList(entityList);
                            // Local paths are set on each entity when its download starts, so the
                            // JSON records target paths even for files still downloading. An empty
                            // or null list leaves the earlier JSON untouched.
                            SPUtils.put(mContext, "key_gif_json", new Gson().toJson(cloudGiftData));
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {

                    }
                });
    }

    public void getLoadPluginSdk(Context mContext) {
        GiftTaskUtils.mContext = mContext;
        Map<String, Object> request = new HashMap<>();
        RetrofitClient.getInstance().create(OrderService.class).getStaticsDownload(request)
                .compose(DefaultTransformer.<PluginModel>create())
                .subscribe(new BaseSubscriber<PluginModel>(mContext) {
                    @Override
                    public void onResult(PluginModel o) {
                        if (o != null) {
                            downLoadTiSDK(o.getModelUrl());
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {

                    }
                });
    }

    /**
     * 下载礼物和音乐
     *
     * @param giftEntity
     */
    private void downLoadGiftAndMusic(CloudGiftEntity giftEntity) {
        // Each local path is the URL's last segment inside its own folder. For example, a data URL
        // ending in "/x.zip" maps to GIFT_DIR + "x.zip".
        String preset_data = giftEntity.getPresent_data();
        String preset_mp3 = giftEntity.getPresent_mp3();


        String fileName = FileUtils.getUrlPathName(preset_data);
        String filePath = JGApplication.GIFT_DIR + fileName;
        downloadFile(preset_data, filePath);
        giftEntity.setFileUrlPath(filePath);

        String fileNameMp3 = FileUtils.getUrlPathName(preset_mp3);
        String mp3Path = JGApplication.GIFT_MP3_DIR + fileNameMp3;
        downloadFile(preset_mp3, mp3Path);
        giftEntity.setMp3UrlPath(mp3Path);
    }


    private void downLoadTiSDK(String url) {
        Context context = JGApplication.getContext();
        downUrl = url;
        String fileName = FileUtils.getUrlPathName(url);
        String modelPath = TiSDK.getModelPath(context) + "/" + fileName;
        // When the file exists and this flag is true, the path is published at once. A missing
        // file is downloaded and published later by taskComplete. An existing file with the flag
        // false is not published here.
        boolean modelFileSdkInit = (boolean) SPUtils.get(context, "key_ti_model_init_key", false);
        boolean isExsit = downloadFile(url, modelPath);
        // 文件已存在 且sdk 初始化
        if (isExsit && modelFileSdkInit) {
            SPUtils.put(context, "key_ti_model_key", modelPath);
            EventBus.getDefault().post(new ImageEvent(99));
        }

    }


    /**
     * 使用Aria内部封装的方式
     *
     * @param url      下载地址
     * @param filePath 下载成功后文件路径
     * @return
     */
    private boolean downloadFile(String url, String filePath) {
        // Returns true when the file exists, and starts nothing. Otherwise it starts an Aria
        // download and returns false, which means "not there yet", not failure.
        boolean isExist;
        File file = new File(filePath);
        if (!file.exists()) {
            Aria.download(this).load(url).setFilePath(filePath).start();
            isExist = false;
        } else {
            isExist = true;
        }
        return isExist;
    }

    /**
     * @param url       下载地址
     * @param filePath  下载成功后文件路径
     * @param isCanSkip 是否跳过下载
     *                  1  已经下载不需要启动下载task
     *                  2  文件有问题需要重新下载
     * @return
     */
    private boolean downloadFile(String url, String filePath, boolean isCanSkip) {
        // isCanSkip false forces a new download even if the file exists.
        boolean isExist;
        File file = new File(filePath);
        if (!file.exists() || !isCanSkip) {
            Aria.download(this).load(url).setFilePath(filePath).start();
            isExist = false;
        } else {
            isExist = true;
        }
        return isExist;
    }


    @Download.onTaskFail
    public void taskFaild(DownloadTask task) {
        // Removing the partial file makes the next downloadFile check restart the download instead
        // of treating a broken file as present.
        Logger.t("Download>>>>>>>>>>>>>>>>>>>>taskFaild:");
        if (task != null) {
            if (task.getDownloadPath() != null) {
                File file = new File(task.getDownloadPath());
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    @Download.onTaskComplete
    void taskComplete(DownloadTask task) {
        if (task == null) {
            return;
        }
        Context context;
        Logger.t("Download>>>>>>>>>>>>>>>>>>>>taskComplete:" + task.getKey());
        if (mContext != null) {
            context = mContext.getApplicationContext();
        } else {
            context = JGApplication.getContext();
        }
        // Gift tasks need no follow-up. Only the model task stores its path under key_ti_model_key
        // and posts ImageEvent(99), and only if the file exists.
        if (downUrl.equals(task.getKey())) {
            File file = new File(task.getDownloadPath());
            if (file.exists()) {
                EventBus.getDefault().post(new ImageEvent(99));
                SPUtils.put(context, "key_ti_model_key", file.getPath());
            }
        }

    }

    @Download.onTaskStart
    void taskStart(DownloadTask task) {
        Logger.t("Download>>>>>>>>>>>>>>>>>>>>taskStart:");
    }

    @Download.onTaskCancel
    void taskCancle(DownloadTask task) {
        Logger.t("Download>>>>>>>>>>>>>>>>>>>>taskCancle:");
    }

}
