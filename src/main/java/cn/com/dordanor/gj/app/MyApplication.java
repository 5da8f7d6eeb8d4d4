/*
 * Sets up process-wide services when the app starts and holds global state that other code reads
 * through public static fields. onCreate initialises things in order: xUtils, the database, a
 * shared OkHttp client with a disk cache and forced caching, xUtils image options, an automatic
 * login from stored credentials, Universal Image Loader, then analytics settings. The static user
 * is set only by the login callback or by setUser. Until the login response arrives,
 * checkUserLogin reports false.
 */
package cn.com.dordanor.gj.app;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.support.multidex.MultiDexApplication;
import android.widget.ImageView;

import cn.com.dordanor.gj.R;
import cn.com.dordanor.gj.config.PreferencesService;
import cn.com.dordanor.gj.config.Urls;
import cn.com.dordanor.gj.entities.User;
import cn.com.dordanor.gj.utils.netutil.MyCallBack;
import cn.com.dordanor.gj.utils.netutil.NetEntity;
import cn.com.dordanor.gj.utils.netutil.XUtil;
import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.https.HttpsUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.db.table.TableEntity;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class MyApplication extends MultiDexApplication{
    public static MyApplication app;
    public static DbManager db;
    private static User user;
    /**
     * Mutable values shared across the app; city starts null while the other strings start empty.
     */
    public static String machineId="",brandId="",name="",city,SearchKey="";
    public static double longitude, latitude;
    private PreferencesService preferencesService;
    private static ImageOptions options;
    public interface MyLocationListener {
        public void onLocationChanged(String str);

        public void onFailed();
    }
    /**
     * Not assigned in this class, so setLocationListeners adds a listener only after other code
     * has set a list; otherwise the listener is dropped.
     */
    public static List<MyLocationListener> locationListeners;
    public static void setLocationListeners(MyLocationListener locationListeners) {
        if (MyApplication.locationListeners != null) {
            MyApplication.locationListeners.add(locationListeners);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so the later init steps and other code can reach the instance.
        app = this;
        // Must precede initDb, which opens the database through x.getDb.
        x.Ext.init(this);
        x.Ext.setDebug(false);
        Utils.init(this);//工具类初始化
        initDb();
        initOkHttp();
        initBitMap();
        // Runs after the HTTP client and image options are built; its outcome arrives later
        // through a callback, so onCreate does not wait for it.
        login();
        initImageLoader();
        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }
    protected void initDb(){
        // Database version is 1 and both listeners are empty, so raising the version runs no
        // migration on existing tables.
        db= x.getDb(new DbManager.DaoConfig().setDbName("xutils3_db")
                .setDbVersion(1)
                .setAllowTransaction(true)
                .setTableCreateListener(new DbManager.TableCreateListener() {
                    @Override
                    public void onTableCreated(DbManager dbManager, TableEntity<?> tableEntity) {
                    }
                }).setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                    @Override
                    public void onUpgrade(DbManager dbManager, int oldVersion, int newVersion) {
                    }
                }));
    }

    private void initOkHttp(){
        //Cookie持久化
        ClearableCookieJar cookieJar = new PersistentCookieJar(new SetCookieCache(),new SharedPrefsCookiePersistor(getApplicationContext()));
        HttpsUtils.SSLParams sslParams = HttpsUtils.getSslSocketFactory(null,null,null);
        // Connect and read time out after 10 seconds each; responses go through the disk cache
        // from provideCache and the header-rewriting network interceptor.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .cache(provideCache())
                .addNetworkInterceptor(new CacheInterceptor())
                .build();
        // This client becomes the one OkHttpUtils uses for its requests.
        OkHttpUtils.initClient(okHttpClient);
    }
    public class CacheInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {

            Response originalResponse = chain.proceed(chain.request());
            return originalResponse.newBuilder()
                    .removeHeader("Pragma")
                    .removeHeader("Cache-Control")
                    .header("Cache-Control", "max-age=" + 5*60)
                    .build();

        }
    }
    public Cache provideCache() {
        File cacheFile = new File(getCacheDir().getAbsolutePath(), "fafdas");
        // 1024 * 1024 * 10 = 10,485,760 bytes of disk cache.
        Cache cache = new Cache(cacheFile, 1024 * 1024 * 10); //10Mb
        return cache;
    }

    /**
     * 初始化imageloader
     */
    private void initImageLoader(){
        // ImageLoader的配置
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory(true)
                .showImageForEmptyUri(R.mipmap.logo)
                .showImageOnFail(R.mipmap.logo)
                .cacheOnDisc(true)
                .build();

        // The disk cache is capped at 20 MiB and 100 files; the default options scale images
        // exactly and show the logo for an empty URI or a failed load.
        ImageLoaderConfiguration imageLoaderconfiguration = new ImageLoaderConfiguration.Builder(
                getApplicationContext()).defaultDisplayImageOptions(options)
                .discCacheSize(20 * 1024 * 1024).discCacheFileCount(100)
                .build();
        // 初始化ImageLoader
        ImageLoader.getInstance().init(imageLoaderconfiguration);
    }

    /**
     * 初始化 xutils bitmaputils
     */
    @SuppressLint("NewApi")
    private void  initBitMap(){
        // Stored statically for BitmapUtil, so they exist only after onCreate has run initBitMap.
        options=new ImageOptions.Builder()
                .setLoadingDrawableId(R.mipmap.logo)
                .setFailureDrawableId(R.mipmap.logo)
                .setUseMemCache(true)
                .setCircular(false)
                .setIgnoreGif(true)
                .build();
    }
    /**
     * Loads imgurl into imageView with the shared options, showing the logo while loading and on
     * failure, with GIF animation ignored.
     */
    public static void BitmapUtil(ImageView imageView, String imgurl){
        x.image().bind(imageView,imgurl,options);
    }
    public static void BitmapUtil(ImageView imageView, String imgurl,Callback.CommonCallback<Drawable> callback){
        x.image().bind(imageView,imgurl,options,callback);
    }

    private void login(){
        preferencesService = new PreferencesService(getApplicationContext());
        final String name =preferencesService.getname();
        final String pass =preferencesService.getpass();
        // Both values must be non-null and non-empty. The equals calls run before the null checks,
        // but "".equals(null) is false, so the order does not throw.
        if(!"".equals(name)&&!"".equals(pass)&&name!=null&&pass!=null){
            JPushInterface.setDebugMode(false);
            // JPush is started only when credentials exist, because its registration ID is sent
            // with the login request.
            JPushInterface.init(this);// 初始化 JPush
            HashMap map = new HashMap<>();
            // Concatenating with "" turns a null registration ID into the text "null".
            map.put("RegistrationID",JPushInterface.getRegistrationID(this)+"");
            map.put("Password",pass);
            map.put("Mobile",name);
            map.put("DeviceType","1");
            map.put("versionCode", AppUtils.getAppVersionCode());
            XUtil.Post(Urls.LOGIN_URL, map, new MyCallBack<NetEntity<User>>() {
                @Override
                public void onSuccess(NetEntity<User> result) {
                    super.onSuccess(result);
                    // Only the result "success" sets the user and re-saves the credentials; any
                    // other result clears the user. onError leaves the user unchanged.
                    if ("success".equals(result.getResult())) {

                        setUser(result.getInfo());
                        preferencesService.savename(name, pass);
                    } else {
                        setUser(null);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                }
            });
        }else {
            // With no stored credentials the app starts logged out.
            setUser(null);
        }
    }

    public static boolean checkUserLogin(){
        // True when a user is set whose ID is not the empty string; a user with a null ID counts
        // as logged in, because "".equals(null) is false.
        return !(user==null||"".equals(user.getUserId()));
    }
    public static String getLoginUserId(){
        // Returns "" rather than null when nobody is logged in.
        return user==null?"":user.getUserId();
    }
    public static User getUser_2() {
        return user;
    }
    public static void setUser(User user) {
        MyApplication.user = user;
    }
}
