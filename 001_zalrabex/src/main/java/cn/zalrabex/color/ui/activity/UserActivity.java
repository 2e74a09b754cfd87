/*
 * Lets the user edit and then view their profile: avatar, gender, name and birthday. loadUserInfo
 * works on a copy of the stored UserInfo, or on a default one when none is stored. editMode
 * switches between editing (0) and viewing (1), and refreshEditState swaps the save icon, the name
 * field and the keyboard to match. Saving checks the name and birthday, writes a copy back through
 * UserInfoManager and switches to viewing. The avatar picker and the birthday dialog both sit over
 * a blurred snapshot of the page. Taps on the avatar, gender, birthday and name count only while
 * editing, and save, edit and field taps report events to Statistics and AnalyticsTracker.
 */
package cn.zalrabex.color.ui.activity;

import android.content.DialogInterface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalrabex.baseframe.util.ImageUtils;
import cn.zalrabex.baseframe.util.Logger;
import cn.zalrabex.baseframe.util.ToastUtils;
import cn.zalrabex.baseframe.util.ViewHelper;
import cn.zalrabex.baseframe.ui.view.GeneralRecyclerView;
import cn.zalrabex.color.R;
import cn.zalrabex.color.model.UserInfoManager;
import cn.zalrabex.color.model.UserInfoManager.UserInfo;
import cn.zalrabex.color.ui.adapter.UserSelectHeadRecyclerViewAdapter;
import cn.zalrabex.color.ui.frame.BaseAppCompatActivity;
import cn.zalrabex.exframe.analytics.AnalyticsTracker;
import cn.zalrabex.exframe.bitmap.BitmapCache;
import cn.zalrabex.exframe.view.datedialog.DateDialog;
import cn.zalrabex.statistics.core.Statistics;

public class UserActivity extends BaseAppCompatActivity implements View.OnClickListener, GeneralRecyclerView.OnItemClickListener {
    public final static String TAG = UserActivity.class.getName();
    private View backView;
    private ImageView saveView;
    private ImageView headView;
    private View boyFrame;
    private View girlFrame;
    private View boyBorder;
    private View girlBorder;
    private EditText nameEdit;
    private TextView nameText;
    private TextView birthdayText;
    private View selectHeadFrame;
    private ImageView selectBlurView;
    private View selectHeadClose;
    private View selectHeadOk;
    private GeneralRecyclerView headRecyclerView;
    private UserSelectHeadRecyclerViewAdapter headAdapter;

    private UserInfo userInfo;
    /**
     * Indexes saveIconIds and decides whether field taps in onClick have any effect. Only the
     * values 0 and 1 are ever assigned.
     */
    private int editMode = 0;//0-编辑模式，1-查看模式

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user;
    }

    /**
     * Indexed by editMode. Entry 0 is shown while editing and entry 1 while viewing.
     */
    private int[] saveIconIds = {
            R.mipmap.base_save_icon,
            R.mipmap.user_edit_icon
    };

    @Override
    protected void initViews() {
        super.initViews();
        backView = findViewById(R.id.user_back);
        saveView = (ImageView) findViewById(R.id.user_save);
        headView = (ImageView) findViewById(R.id.user_head_iv);
        boyFrame = findViewById(R.id.user_gender_boy_frame);
        girlFrame = findViewById(R.id.user_gender_girl_frame);
        boyBorder = findViewById(R.id.user_gender_boy_border);
        girlBorder = findViewById(R.id.user_gender_girl_border);
        nameEdit = (EditText) findViewById(R.id.user_name_edit_text);
        nameText = (TextView) findViewById(R.id.user_name_tv);
        birthdayText = (TextView) findViewById(R.id.user_birthday_tv);
        headRecyclerView = (GeneralRecyclerView) findViewById(R.id.user_select_head_recycler_view);
        selectHeadFrame = findViewById(R.id.user_select_head_frame);
        selectBlurView = (ImageView) findViewById(R.id.user_select_blur_iv);
        selectHeadClose = findViewById(R.id.user_select_head_close);
        selectHeadOk = findViewById(R.id.user_select_head_ok);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        backView.setOnClickListener(this);
        saveView.setOnClickListener(this);
        headView.setOnClickListener(this);
        boyFrame.setOnClickListener(this);
        girlFrame.setOnClickListener(this);
        selectHeadClose.setOnClickListener(this);
        selectHeadOk.setOnClickListener(this);
        birthdayText.setOnClickListener(this);
        nameEdit.setOnClickListener(this);

        // Three avatar choices per row. The adapter takes its items from UserInfoManager.AVATARS.
        headRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        headAdapter = new UserSelectHeadRecyclerViewAdapter(this);
        headRecyclerView.setAdapter(headAdapter);
        headRecyclerView.setOnItemClickListener(this);
    }

    @Override
    protected void loadUserInfo() {
        super.loadUserInfo();
        UserInfo savedInfo = UserInfoManager.getInstance().getUserInfo();
        if (savedInfo == null) {
            // Default profile: head index 0, the default name, an empty birthday and sex 0. The
            // empty birthday makes the page open in editing mode.
            userInfo = new UserInfo(0, getString(R.string.user_default_name), "", 0);
        } else {
            // Edit a copy so the stored info stays untouched until saved
            userInfo = savedInfo.copy();
        }
        // The head index must be a valid index into AVATARS, or the array lookup throws.
        headView.setImageBitmap(BitmapCache.getInstance().getBitmap(UserInfoManager.AVATARS[userInfo.getHeadIndex()]));
        updateGenderViews();
        // Viewing mode is inferred from a non-empty birthday. Profiles saved through this page
        // always have one, because validateInput requires it.
        editMode = !TextUtils.isEmpty(userInfo.getBirthday()) ? 1 : 0;
        if (editMode == 1) {
            birthdayText.setText(userInfo.getBirthday());
        }
        // Must run after userInfo is set, because viewing mode reads the name from it.
        refreshEditState();
    }

    private void updateGenderViews() {
        // Sex 0 shows the boy border and 1 shows the girl border. Any other value hides both.
        boyBorder.setVisibility(userInfo.getSex() == 0 ? View.VISIBLE : View.GONE);
        girlBorder.setVisibility(userInfo.getSex() == 1 ? View.VISIBLE : View.GONE);
    }

    private void refreshEditState() {
        saveView.setImageBitmap(BitmapCache.getInstance().getBitmap(saveIconIds[editMode]));
        nameEdit.setVisibility(editMode == 1 ? View.GONE : View.VISIBLE);
        nameText.setVisibility(editMode == 1 ? View.VISIBLE : View.GONE);
        if (editMode == 1) {
            nameText.setText(userInfo.getName());
            // The edit field is filled as well, so switching back to editing shows the current
            // name with the caret at its end.
            nameEdit.setText(userInfo.getName());
            nameEdit.setSelection(userInfo.getName().length());
            ViewHelper.hideKeyboard(this, nameEdit);
        } else {
            ViewHelper.showKeyboard(this, nameEdit);
        }
    }

    @Override
    public void onClick(View view) {
        // The first chain handles back, the picker buttons and the save/edit toggle in either
        // mode. The second block runs afterwards and only while editing. The save id is not
        // matched there, so the mode change made here does not cause a second action.
        int id = view.getId();
        if (id == R.id.user_back) {
            finish();
        }else if(id == R.id.user_select_head_ok){
            // -1 means no avatar was tapped, so confirming without a tap keeps the current head.
            if(headAdapter.getSelected()>=0){
                userInfo.setHeadIndex(headAdapter.getSelected());
                headView.setImageBitmap(BitmapCache.getInstance().getBitmap(UserInfoManager.AVATARS[userInfo.getHeadIndex()]));
            }
            // Reset so the picker starts with no border the next time it opens.
            headAdapter.setSelected(-1);
            selectHeadFrame.setVisibility(View.GONE);
            setBlurVisible(View.GONE);
        }else if(id == R.id.user_select_head_close){
            headAdapter.setSelected(-1);
            selectHeadFrame.setVisibility(View.GONE);
            setBlurVisible(View.GONE);
        } else if (id == R.id.user_save) {
            if (editMode == 0) {
                // If validation fails, the page stays in editing mode with a toast shown. The
                // event below is tracked either way.
                if (validateInput()) {
                    saveUserInfo();
                    editMode = 1;
                    refreshEditState();
                }

                //账户页保存
                Statistics.trackEvent("02_05");
                AnalyticsTracker.getInstance().sendEvent("用户页","保存");

            } else {
                // Switching to editing shows the edit field and the keyboard again.
                editMode = 0;
                refreshEditState();

                //账户页修改
                Statistics.trackEvent("02_06");
                AnalyticsTracker.getInstance().sendEvent("用户页","进入编辑");
            }
        }

        if (editMode == 0) {
            if (id == R.id.user_head_iv) {
                // The keyboard is hidden before the blurred overlay and the picker are shown.
                ViewHelper.hideKeyboard(this, nameEdit);
                setBlurVisible(View.VISIBLE);
                selectHeadFrame.setVisibility(View.VISIBLE);

                //账户页头像
                Statistics.trackEvent("02_07");
                AnalyticsTracker.getInstance().sendEvent("用户页","头像");
            } else if (id == R.id.user_gender_boy_frame) {
                userInfo.setSex(0);
                updateGenderViews();

                //账户页男
                Statistics.trackEvent("02_03");
                AnalyticsTracker.getInstance().sendEvent("用户页","男");
            } else if (id == R.id.user_gender_girl_frame) {
                userInfo.setSex(1);
                updateGenderViews();

                //账户页女
                Statistics.trackEvent("02_04");
                AnalyticsTracker.getInstance().sendEvent("用户页","女");
            } else if (id == R.id.user_birthday_tv) {
                showBirthdayDialog();

                //账户页生日
                Statistics.trackEvent("02_02");
                AnalyticsTracker.getInstance().sendEvent("用户页","生日");
            } else if (id == R.id.user_name_edit_text) {

                //账户页昵称
                Statistics.trackEvent("02_01");
                AnalyticsTracker.getInstance().sendEvent("用户页","昵称");
            }
        }
    }

    /**
     * Stores the trimmed name into userInfo even when validation fails. The birthday comes only
     * from the dialog. The name is checked before the birthday, so at most one toast appears.
     */
    private boolean validateInput() {
        boolean result = false;
        userInfo.setName(nameEdit.getText().toString().trim());
        if (TextUtils.isEmpty(userInfo.getName())) {
            ToastUtils.show(R.string.user_name_input_null);
        } else if (TextUtils.isEmpty(userInfo.getBirthday())) {
            ToastUtils.show(R.string.user_birthday_input_null);
        } else {
            result = true;
        }
        return result;
    }

    private void saveUserInfo() {
        // Returns early only when stored info exists and its toString equals the edited one. The
        // first save, or any change, goes through.
        if (!(UserInfoManager.getInstance().getUserInfo() == null || !UserInfoManager.getInstance().getUserInfo().toString().equals(userInfo.toString()))) {
            return;
        }
        Logger.info(TAG, "---------->>> saveInfo 信息更新！");
        // Stores a copy, so later edits to userInfo do not change the saved object until the next
        // save.
        UserInfoManager.getInstance().saveUserInfo(userInfo.copy());
    }

    private void setBlurVisible(int visibility) {
        if (visibility == View.VISIBLE) {
            // Blurred, downscaled snapshot of the page shown behind the overlay
            selectBlurView.setImageBitmap(ImageUtils.blur(ViewHelper.captureScaledBitmap(contentView, contentView.getWidth() / 3, contentView.getHeight() / 3), 10.0F, true, 1.0F));
        }
        // Hiding leaves the last blurred bitmap in the view. It is replaced on the next show.
        selectBlurView.setVisibility(visibility);
    }

    private void showBirthdayDialog() {
        // Stays null when the text is empty or does not split into exactly three parts on "/".
        // Non-numeric parts would make parseInt throw.
        int[] date = null;
        if (!TextUtils.isEmpty(birthdayText.getText())) {
            String[] splits = birthdayText.getText().toString().split("/");
            if (splits.length == 3) {
                date = new int[]{Integer.parseInt(splits[0]), Integer.parseInt(splits[1]), Integer.parseInt(splits[2])};
            }
        }
        final DateDialog dialog = new DateDialog(this, date);
        dialog.setOnConfirmListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Builds year/MM/dd with zero padding. For example, 1990, 3 and 7 give
                // "1990/03/07", which the split above parses back into {1990, 3, 7}.
                userInfo.setBirthday(dialog.getSelectedYear() + "/" + (dialog.getSelectedMonth() < 10 ? "0" : "") + dialog.getSelectedMonth() + "/" + (dialog.getSelectedDay() < 10 ? "0" : "") + dialog.getSelectedDay());
                birthdayText.setText(userInfo.getBirthday());
            }
        });
        // Runs on every dismissal, whether confirmed or cancelled, so the blur never outlives the
        // dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setBlurVisible(View.GONE);
            }
        });
        // The blur is captured before the dialog appears, so the snapshot shows only the page.
        setBlurVisible(View.VISIBLE);
        dialog.show();
    }

    @Override
    public void onItemClick(RecyclerView parent, RecyclerView.ViewHolder holder, int position, float localX, float localY) {
        // Only marks the tapped avatar. userInfo changes when the OK button is pressed.
        headAdapter.setSelected(position);
    }

    @Override
    protected void onDestroy() {
        // The list and adapter are released before the view fields are cleared and the base class
        // is destroyed.
        headRecyclerView.destroy();
        headAdapter.release();
        backView = null;
        saveView = null;
        headView = null;
        boyFrame = null;
        girlFrame = null;
        boyBorder = null;
        girlBorder = null;
        nameEdit = null;
        nameText = null;
        birthdayText = null;
        selectHeadFrame = null;
        selectBlurView = null;
        selectHeadClose = null;
        selectHeadOk = null;
        headRecyclerView = null;
        userInfo = null;
        super.onDestroy();
    }
}
