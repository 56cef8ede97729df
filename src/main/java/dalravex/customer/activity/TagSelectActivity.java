/*
 * Lets the user pick tags from a server-supplied list and returns the picks to the caller. The
 * intent extra "type" selects both the title and which of three endpoints fills mDatas. The extra
 * "tag" carries earlier picks, which are reselected by their text once the list arrives. On commit
 * the selected positions are mapped back to strings and returned under "tag" with RESULT_OK, while
 * the return button closes the screen without setting a result.
 */
package dalravex.customer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import dalravex.customer.R;
import dalravex.customer.chat.activity.BaseActivity;
import dalravex.customer.entity.AbilityEntity;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.AccountService;
import dalravex.customer.utils.ConvertUtils;

/**
 * 常去场所
 * 个性标签
 * 性格特征
 */

public class TagSelectActivity extends BaseActivity {
    @BindView(R.id.layout_tag)
    TagFlowLayout mTagLayout;
    @BindView(R.id.return_btn)
    ImageButton returnBtn;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.commit_btn)
    TextView commitBtn;
    /**
     * This is the same list object given to mAdapter. The loaders clear and refill it in place and
     * never reassign it, so the adapter sees the new items.
     */
    private ArrayList<String> mDatas=new ArrayList<>();
    /**
     * Holds the incoming picks until the list loads, and is rebuilt from the current selection on
     * commit.
     */
    private ArrayList<String> mCheckedDatas=new ArrayList<>();
    private TagAdapter<String> mAdapter;
    /**
     * Positions in mDatas to show as selected, derived from mCheckedDatas by setPreChecked.
     */
    private Set<Integer> mPreChecked=new HashSet<>();
    private int mType=0;

    public static int TYPE_ABILITY=1;
    public static int TYPE_SITEWAY=2;
    public static int TYPE_ESPECIAL=3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ability);
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucent(this, 0);
        initContent();
    }
    private void initContent(){
        // A type of 0, or any value other than the TYPE_ constants, gives an empty title and no
        // request, which leaves the list empty.
        mType=getIntent().getIntExtra("type",0);
        ArrayList<String> saveData=getIntent().getStringArrayListExtra("tag");
        if(saveData!=null&&saveData.size()>0){
            mCheckedDatas.addAll(saveData);
        }
        mAdapter = new TagAdapter<String>(mDatas){
            @Override
            public View getView(FlowLayout parent, int position,String s) {
                // The cast needs item_tag's root to be a TextView. mTagLayout is passed only for
                // layout params, with attachToRoot false because the view is returned rather than
                // added here.
                TextView tv= (TextView) LayoutInflater.from(TagSelectActivity.this.mContext).inflate(R.layout.item_tag, mTagLayout,false);
                tv.setText(s);
                return tv;
            }
        };
        mTagLayout.setAdapter(mAdapter);
        tvTitle.setText(getTitleDes());
        getData();
    }

    private String getTitleDes(){
        if(mType==TYPE_ABILITY){
            return "个性标签";
        }else if(mType==TYPE_SITEWAY){
            return "常去场所";
        }else if(mType==TYPE_ESPECIAL){
            return "性格特征";
        }
        return "";
    }
    private void onChange(){
        // The selection is set before notifyDataChanged, so the redraw already shows the refreshed
        // list together with its picks.
        setPreChecked();
        mAdapter.notifyDataChanged();
    }
    private void setPreChecked(){
        mPreChecked.clear();
        // Matches by equal text. For example, mDatas [A, B, C] with picks [C, X] gives {2}: X has
        // no match and is dropped, and a pick that appears twice in mDatas selects both positions.
        for (String s:mCheckedDatas){
            for (int i=0;i<mDatas.size();i++){
                if(s.equals(mDatas.get(i))){
                    mPreChecked.add(i);
                }
            }
        }
        mAdapter.setSelectedList(mPreChecked);
    }
    private void getData(){
        if(mType==TYPE_ABILITY){
            getAbilities();
        }else if(mType==TYPE_SITEWAY){
            getSiteway();
        }else if(mType==TYPE_ESPECIAL){
            getEspecial();
        }

    }

    /**
     * 个性标签选择
     */
    private void getAbilities(){
        HashMap<String, Object> map = new HashMap<>();
        RetrofitClient.getInstance().create(AccountService.class)
                .getAbilities(map)
                .compose(DefaultTransformer.<List<AbilityEntity>>create())
                .subscribe(new BaseSubscriber<List<AbilityEntity>>(this) {
                    @Override
                    public void onResult(List<AbilityEntity> abilities) {
                        // Cleared even when the response is null or empty, and onChange still
                        // runs, so the screen then shows no tags and no selection.
                        mDatas.clear();
                        if(abilities!=null&&abilities.size()>0){
                            mDatas.addAll(ConvertUtils.ability2String(abilities));
                        }
                        onChange();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {

                    }
                });
    }

    /**
     * 常去场所
     */
    private void getSiteway(){
        HashMap<String, Object> map = new HashMap<>();
        RetrofitClient.getInstance().create(AccountService.class)
                .getSiteway(map)
                .compose(DefaultTransformer.<List<String>>create())
                .subscribe(new BaseSubscriber<List<String>>(this) {
                    @Override
                    public void onResult(List<String> sites) {
                        mDatas.clear();
                        if(sites!=null&&sites.size()>0){
                            mDatas.addAll(sites);
                        }
                        onChange();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {

                    }
                });
    }

    /**
     * 性格特征
     */
    private void getEspecial(){
        HashMap<String, Object> map = new HashMap<>();
        RetrofitClient.getInstance().create(AccountService.class)
                .getEspecial(map)
                .compose(DefaultTransformer.<List<String>>create())
                .subscribe(new BaseSubscriber<List<String>>(this) {
                    @Override
                    public void onResult(List<String> sites) {
                        mDatas.clear();
                        if(sites!=null&&sites.size()>0){
                            mDatas.addAll(sites);
                        }
                        onChange();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {

                    }
                });
    }

    private void getCheckedData(){
        Set<Integer> data= mTagLayout.getSelectedList();
        // Rebuilt only from what is selected now, so earlier picks that are missing from the
        // loaded list are not returned.
        mCheckedDatas.clear();
        Iterator<Integer> it=data.iterator();
        while (it.hasNext()){
            int index=it.next();
            // Indexes map back to text, e.g. selection {0, 2} over [A, B, C] yields A and C, in
            // the set's iteration order.
            mCheckedDatas.add(mDatas.get(index));
        }
    }
    @OnClick({R.id.return_btn,R.id.commit_btn})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.return_btn:
                // No setResult is made here, so the caller receives RESULT_CANCELED with no data.
                finish();
                break;
            case R.id.commit_btn:
                getCheckedData();
                Intent intent=new Intent();
                // Replaces the caller's list as a whole; an empty selection returns an empty list.
                intent.putStringArrayListExtra("tag",mCheckedDatas);
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }
}
