/*
 * Runs the search screen, where the user types a query, taps a hot-search tag fetched from the
 * server, or reuses a saved history entry, then finishes. onCreate binds views, styles the
 * title-bar input, loads history from DatabaseManager into the list, and requests hot tags over
 * HTTP. A typed query, or a history entry without an id type, is written to
 * MyApplication.SearchKey. A tag, or a history entry with an id type, sets machineId or brandId
 * plus name and blanks SearchKey. Entries are stored as SearchEntity JSON strings, and the history
 * click handler parses them back the same way.
 */
package cn.com.dordanor.gj.module.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.dordanor.gj.R;
import cn.com.dordanor.gj.adapter.ItemHistoryAdapter;
import cn.com.dordanor.gj.app.MyApplication;
import cn.com.dordanor.gj.config.Urls;
import cn.com.dordanor.gj.database.DatabaseManager;
import cn.com.dordanor.gj.database.HistoryEntity;
import cn.com.dordanor.gj.entities.SearchEntity;
import cn.com.dordanor.gj.utils.AlertDialogUtil;
import cn.com.dordanor.gj.utils.GenericsCallback;
import cn.com.dordanor.gj.utils.StringUtil;
import cn.com.dordanor.gj.utils.netutil.NetEntity;
import cn.com.dordanor.gj.widget.MyListView;

import com.alibaba.fastjson.JSON;
import com.jude.utils.JUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

/**
 * Every selection path sets result code 400 before finishing, while the cancel label finishes
 * without setting any result.
 */
public class SearchActivity extends AppCompatActivity {

    @BindView(R.id.mLeft)
    TextView mLeft;
    @BindView(R.id.mTitle)
    EditText mTitle;
    @BindView(R.id.mRight)
    TextView mRight;
    @BindView(R.id.mRightImg)
    ImageView mRightImg;
    @BindView(R.id.parent_lay)
    RelativeLayout parentLay;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout mFlowLayout;
    @BindView(R.id.clear)
    TextView clear;
    @BindView(R.id.myListView)
    MyListView myListView;
    @BindView(R.id.mLeftImg)
    ImageView mLeftImg;

    //列阻对象
    List<HistoryEntity> list;
    /**
     * Built during construction with the activity as context, before onCreate runs. The history
     * load, the clear button and both the keyboard and tag handlers that add entries all share it.
     */
    DatabaseManager databaseManager = new DatabaseManager(this);
    /**
     * Assigned in initHistory. The clear listener in onCreate depends on that having run first.
     */
    ItemHistoryAdapter<HistoryEntity> itemHistoryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        initToolbar();
        // Must run before the clear listener below can fire, because that listener calls the
        // adapter created here.
        initHistory();
        // Shows a loading dialog and sends the hot-search request, so tags appear only once the
        // response arrives.
        initData();
        //点击清除全部
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes every stored entry, then empties the adapter's in-memory data and
                // refreshes it, so the list matches the now-empty database.
                databaseManager.deleteAll();
                itemHistoryAdapter.clearAdapter();
                itemHistoryAdapter.updateAdapter();
            }
        });


    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void initToolbar() {
        //标题栏
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRight.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.rightMargin = JUtils.dip2px(15);
        layoutParams.leftMargin = JUtils.dip2px(10);
        mRight.setTextColor(getResources().getColor(R.color.white));
        mRight.setText("取消");
        //输入栏
        mTitle.setBackgroundResource(R.drawable.bg_circular_gary);
        // Draws the search icon at its intrinsic size to the left of the input text.
        mTitle.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.mipmap.serch), null, null, null);
        mTitle.setPadding(JUtils.dip2px(5), JUtils.dip2px(3), JUtils.dip2px(3), JUtils.dip2px(3));
        // The IME search action together with single-line text makes the keyboard show a search
        // key, which the editor listener below handles.
        mTitle.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mTitle.setInputType(EditorInfo.TYPE_CLASS_TEXT);
        mTitle.setSingleLine(true);
        mTitle.setTextSize(14);
        // Prefills the last keyword kept in MyApplication.SearchKey, so reopening the screen shows
        // the previous query.
        mTitle.setText(MyApplication.SearchKey);
        mTitle.setTextColor(getResources().getColor(R.color.black_333333));
        mTitle.setGravity(Gravity.CENTER_VERTICAL);
        mTitle.setEnabled(true);
        mTitle.setFocusable(true);


        //软键盘搜索键
        mTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed. Any other action returns false so default
                // handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager m = (InputMethodManager) SearchActivity.this.mTitle.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    m.hideSoftInputFromWindow(SearchActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    //存储到数据库
                    if (!TextUtils.isEmpty(mTitle.getText().toString().trim())) {
                        // Saved as JSON so the history click handler can parse it back into a
                        // SearchEntity.
                        databaseManager.add(JSON.toJSONString(new SearchEntity(mTitle.getText().toString().trim())));
                    }
                    MyApplication.SearchKey = mTitle.getText().toString().trim();
                    setResult(400);
                    finish();

                    return true;
                }
                return false;
            }
        });
        mRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //开启输入法
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager m = (InputMethodManager) mTitle.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                m.showSoftInput(SearchActivity.this.mTitle, 0);
            }
        }, 998);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen pauses, including after finish() on any selection
        // path.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mTitle.getWindowToken(), 0); //强制隐藏键盘
    }

    private void initData() {
        // The loading dialog stays up until the hot-search request reports back through one of the
        // callbacks below.
        AlertDialogUtil toGetLog=new AlertDialogUtil(SearchActivity.this);
        toGetLog.show();
        OkHttpUtils
                .post()
                .url(Urls.MAIN_HOTSEARCH_URL)
                .build()
                .execute(new GenericsCallback<NetEntity<List<SearchEntity>>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure only the dialog is hidden, so the tag area stays
                        // unpopulated.
                        new AlertDialogUtil(SearchActivity.this).hide();
                    }

                    @Override
                    public void onResponse(NetEntity<List<SearchEntity>> response, int id) {
                        new AlertDialogUtil(SearchActivity.this).hide();
                        if ("success".equals(response.getResult())) {
                            initTag(response.getInfo());
                        } else {
                            Toast.makeText(SearchActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void initHistory() {
        //拿到历史搜索列表
        list = databaseManager.selectHistory();
        //listview
        myListView.setAdapter(itemHistoryAdapter = new ItemHistoryAdapter<>(this));
        if (list != null) {
            // Loaded entries go into the adapter, and updateAdapter then refreshes the list view.
            itemHistoryAdapter.addendData(list, true);
        }
        itemHistoryAdapter.updateAdapter();
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows map to adapter data by position, and each stored string is parsed back into
                // a SearchEntity.
                SearchEntity searchEntity = JSON.parseObject(itemHistoryAdapter.getAdapterData().get(position).getHistoryInfo(), SearchEntity.class);
                // With an id type, "0" sets machineId, "1" sets brandId, and any other value sets
                // neither; either way SearchKey is blanked and name takes the content. Example:
                // idType "1", id X and content C give brandId X, name C and SearchKey "". Without
                // an id type, the content becomes the keyword.
                if (!TextUtils.isEmpty(searchEntity.getIdType())) {
                    if (searchEntity.getIdType().equals("0")) {
                        MyApplication.machineId = searchEntity.getId();
                    } else if (searchEntity.getIdType().equals("1")) {
                        MyApplication.brandId = searchEntity.getId();
                    }
                    MyApplication.SearchKey = "";
                    MyApplication.name = searchEntity.getContent();
                } else {
                    MyApplication.SearchKey = searchEntity.getContent();
                }

                setResult(400);
                finish();
            }
        });
    }

    private void initTag(final List<SearchEntity> list) {
        //tag
        List<SearchEntity> listNotNull = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if(StringUtil.stringNotNull(list.get(i).getContent())){
                listNotNull.add(list.get(i));
            }
        }
        mFlowLayout.setVisibility(View.VISIBLE);
        final TagAdapter tagAdapter = new TagAdapter<SearchEntity>(listNotNull) {
            @Override
            public View getView(FlowLayout parent, int position, SearchEntity searchEntity) {
                // Each tag is inflated from R.layout.tv with attachToRoot false, because the flow
                // layout adds the returned view itself.
                TextView textView = (TextView) SearchActivity.this.getLayoutInflater().inflate(R.layout.tv, mFlowLayout, false);
                textView.setText(searchEntity.getContent());
                return textView;
            }
        };

        mFlowLayout.setAdapter(tagAdapter);
        // The anonymous listener needs a final reference to the same list the adapter shows, so a
        // tag's position indexes it directly.
        final List<SearchEntity> finalListNotNull = listNotNull;
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                SearchEntity searchEntity = finalListNotNull.get(position);
                // The full tag JSON, including id type and id, is saved to history, so picking it
                // later from the list restores the same id.
                databaseManager.add(JSON.toJSONString(searchEntity));
                // Any id type other than "0" is treated as a brand id here, whereas the history
                // handler checks for "1" explicitly.
                if (searchEntity.getIdType().equals("0")) {
                    MyApplication.machineId = searchEntity.getId();
                } else {
                    MyApplication.brandId = searchEntity.getId();
                }
                MyApplication.name = searchEntity.getContent();
                MyApplication.SearchKey = "";
                setResult(400);
                finish();
                return false;
            }
        });
    }

}
