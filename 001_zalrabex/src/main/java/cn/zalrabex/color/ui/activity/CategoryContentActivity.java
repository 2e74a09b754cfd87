/*
 * Shows the pictures of the category stored in PictureSourceManager.currentIndex in a two-row
 * horizontal grid. When the intent's showLock extra is 0, a tap returns result code 20 and closes.
 * Otherwise a tap opens ColorFillingActivity with the picture's data, and a RESULT_OK reply is
 * turned back into a ColorItem and added to the sources. Only category 0 has an edit mode, entered
 * by long press or the edit view, in which taps toggle selection and a menu shares or deletes the
 * selected pictures. Deleting asks for confirmation until the user ticks the option to stop
 * asking, which is kept in preferences.
 */
package cn.zalrabex.color.ui.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.zalrabex.baseframe.prefs.PreferenceStore;
import cn.zalrabex.baseframe.ui.view.GeneralRecyclerView;
import cn.zalrabex.baseframe.util.DeviceInfo2;
import cn.zalrabex.baseframe.util.ToastUtils;
import cn.zalrabex.color.R;
import cn.zalrabex.color.model.ColorItem;
import cn.zalrabex.color.model.PictureSourceManager;
import cn.zalrabex.color.ui.adapter.CategoryContentRecyclerViewAdapter;
import cn.zalrabex.color.ui.dialog.PromptImageDialog;
import cn.zalrabex.color.ui.frame.BaseAppCompatActivity;
import cn.zalrabex.color.ui.widget.ColorFillParams;
import cn.zalrabex.exframe.analytics.AnalyticsTracker;
import cn.zalrabex.exframe.view.prompt.NoOpPromptListener;
import cn.zalrabex.exframe.view.prompt.PromptDialog;
import cn.zalrabex.statistics.core.Statistics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CategoryContentActivity extends BaseAppCompatActivity implements View.OnClickListener, GeneralRecyclerView.OnItemClickListener,
        GeneralRecyclerView.OnItemLongClickListener {

    private View backButton;
    private View menuFrame;
    private View shareFrame;
    private View deleteFrame;
    private View editView;
    private GeneralRecyclerView contentRecyclerView;
    private CategoryContentRecyclerViewAdapter contentAdapter;
    private PreferenceStore prefs;
    /**
     * Preference key; a stored 1 means deleting no longer asks for confirmation.
     */
    private final String deletePromptKey = "category_content_my_save_delete_not_prompt";
    /**
     * Cached copy of that preference. While it is 0, confirmDelete reads it again, so a stored 1
     * is picked up once and then kept.
     */
    private int deletePromptState;
    private View noContentView;

    /**
     * 0 while browsing, 1 while selecting; toggleEditMode flips it.
     */
    private int editMode = 0;

    /**
     * Read from the intent's showLock extra, default 1; 0 makes any tap close the screen with
     * result code 20.
     */
    private int showLock = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_category_content;
    }

    @Override
    protected void initViews() {
        super.initViews();
        backButton = findViewById(R.id.category_content_back);
        menuFrame = findViewById(R.id.category_content_menu_frame_view);
        shareFrame = findViewById(R.id.category_content_menu_share_frame_view);
        deleteFrame = findViewById(R.id.category_content_menu_delete_frame_view);
        editView = findViewById(R.id.category_content_edit_view);
        contentRecyclerView = (GeneralRecyclerView) findViewById(R.id.category_content_rv);
        noContentView = findViewById(R.id.category_content_no_content_view);
    }

    @Override
    protected void initData() {
        super.initData();
        backButton.setOnClickListener(this);
        shareFrame.setOnClickListener(this);
        deleteFrame.setOnClickListener(this);

        // A span count of 2 with horizontal orientation gives two rows that scroll sideways.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        contentRecyclerView.setLayoutManager(layoutManager);

        // Relies on the caller having set currentIndex before starting this activity.
        List<ColorItem> sources = PictureSourceManager.getInstance().getSources(PictureSourceManager.currentIndex);
        contentAdapter = new CategoryContentRecyclerViewAdapter(this, sources);
        showLock = getIntent().getIntExtra("showLock", 1);
        contentAdapter.setLockState(showLock);
        contentRecyclerView.setAdapter(contentAdapter);
        contentRecyclerView.setOnItemClickListener(this);
        // Only category 0 gets long press and the edit view; every other category hides the edit
        // view.
        if (PictureSourceManager.currentIndex == 0) {
            contentRecyclerView.setOnItemLongClickListener(this);
            editView.setOnClickListener(this);
        } else {
            editView.setVisibility(View.GONE);
        }
        // updateEmptyState runs after the menu update because, when there are no items, it hides
        // the menu and edit view regardless of what was set before.
        updateMenuVisibility();
        updateEmptyState();
    }

    @Override
    protected void initPrefs() {
        // Created here and closed in onDestroy; confirmDelete reads and writes it.
        prefs = new PreferenceStore();
    }

    private void updateEmptyState() {
        // Only hides controls when the list is empty; a non-empty list does not make the edit view
        // or menu visible again.
        noContentView.setVisibility(contentAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        if (contentAdapter.getItemCount() <= 0) {
            editView.setVisibility(View.GONE);
            menuFrame.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.category_content_back) {
            finish();
        } else if (id == R.id.category_content_menu_share_frame_view) {
            // Shares the image URLs of the selected items. With nothing selected, nothing is
            // shared, but the event is still logged.
            List<ColorItem> selectedItems = contentAdapter.getSelectedItems();
            if (selectedItems.size() > 0) {
                List<String> paths = new ArrayList<>();
                for (ColorItem item : selectedItems) {
                    paths.add(item.getImageUrl());
                }
                DeviceInfo2.shareFilePaths(CategoryContentActivity.this, paths);
            }

            Statistics.trackEvent("04_06");
            AnalyticsTracker.getInstance().sendEvent("\u5206\u7c7b\u8be6\u60c5\u6211\u7684\u4fdd\u5b58", "\u5206\u4eab");
        } else if (id == R.id.category_content_menu_delete_frame_view) {
            // Delete does nothing until at least one item is selected, which matches the dimmed
            // alpha from updateDeleteShareAlpha.
            if (contentAdapter.hasSelected()) {
                confirmDelete();
                Statistics.trackEvent("04_02");
                AnalyticsTracker.getInstance().sendEvent("\u5206\u7c7b\u8be6\u60c5\u6211\u7684\u4fdd\u5b58", "\u70b9\u51fb\u5220\u9664\u6309\u94ae");
            }
        } else if (id == R.id.category_content_edit_view) {
            // Passes -1 instead of a position, unlike the long-press path, which passes the
            // pressed position.
            toggleEditMode(-1);
        }
    }

    @Override
    public void onItemClick(RecyclerView parent, RecyclerView.ViewHolder vh, int position, float x, float y) {
        // With showLock 0, any tap returns result code 20 and closes, skipping statistics and edit
        // handling.
        if (showLock == 0) {
            setResult(20);
            finish();
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("categoryIndex", "" + PictureSourceManager.currentIndex);
            map.put("categoryContentIndex", position + "");
            Statistics.trackEventWithParams("06_01", map);
            AnalyticsTracker.getInstance().sendEvent("\u5206\u7c7b\u9875" + PictureSourceManager.currentIndex, "\u9009\u62e9" + position);
            // In edit mode a tap only toggles selection and refreshes the dimming of the menu
            // buttons.
            if (editMode == 1) {
                contentAdapter.toggleItem(position);
                updateDeleteShareAlpha();
            } else {
                final ColorItem item = contentAdapter.getItem(position);
                // An item without layer data is not opened; instead the last category name is
                // shown as a toast when it is not empty.
                if (item.getRgbs() == null) {
                    String message = PictureSourceManager.getInstance().getLastCategoryName();
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtils.show(message);
                    }
                } else {
                    final String imageUrl = item.getImageUrl();
                    // Items with an empty name get a preview first, whose share button shares the
                    // image and whose edit button opens colour filling; named items go straight to
                    // colour filling.
                    if (TextUtils.isEmpty(item.getName())) {
                        new PromptImageDialog(this).showImage(imageUrl, new NoOpPromptListener() {
                            @Override
                            public void onShow() {
                                DeviceInfo2.shareFilePaths(CategoryContentActivity.this, imageUrl);
                            }

                            @Override
                            public void onConfirm() {
                                openColorFill(item);
                            }
                        });
                    } else {
                        openColorFill(item);
                    }
                }
            }
        }
    }

    /**
     * Copies the item into ColorFillParams; the item's name travels in apkFilePath and comes back
     * the same way in onActivityResult, which matches request code 100.
     */
    private void openColorFill(ColorItem item) {
        ColorFillParams params = new ColorFillParams();
        params.timestamp = item.getTimestamp();
        params.groupId = item.getGroupId();
        params.layerIds = item.getRgbs();
        params.index = item.getIndex();
        params.colors = item.getColors();
        params.imageUrl = item.getImageUrl();
        params.apkFilePath = item.getName();
        Intent intent = new Intent(CategoryContentActivity.this, ColorFillingActivity.class);
        intent.putExtra("key_color_params", params);
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes and replies without extras; inside, only RESULT_OK is
        // handled, and other result codes fall through the switch.
        if (requestCode == 100 && data != null && data.getExtras() != null) {
            switch (resultCode) {
                case RESULT_OK:
                    ColorFillParams params = data.getExtras().getParcelable("key_color_params");
                    // Rebuilds an item from the returned params, passing -1 as the second
                    // constructor argument, and adds it to the sources before telling the adapter
                    // to redraw.
                    ColorItem item = new ColorItem(params.groupId, -1, params.index, params.layerIds);
                    item.setImageUrl(params.imageUrl);
                    item.setTimestamp(params.timestamp);
                    item.setColors(params.colors);
                    item.setName(params.apkFilePath);
                    PictureSourceManager.getInstance().addSource(item);
                    contentAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public void onItemLongClick(RecyclerView parent, RecyclerView.ViewHolder vh, int position, float x, float y) {
        toggleEditMode(position);
    }

    private void updateMenuVisibility() {
        // The menu is shown only in category 0 while edit mode is on.
        menuFrame.setVisibility((PictureSourceManager.currentIndex == 0 && editMode == 1) ? View.VISIBLE : View.GONE);
    }

    private void updateDeleteShareAlpha() {
        // Full opacity when something is selected, half otherwise; share copies delete's alpha so
        // the two always match.
        deleteFrame.setAlpha(contentAdapter.hasSelected() ? 1.0f : 0.5f);
        shareFrame.setAlpha(deleteFrame.getAlpha());
    }

    private void confirmDelete() {
        // Reads the stored choice only while the cached value is 0; once 1 is cached, no further
        // reads happen.
        if (deletePromptState == 0) {
            deletePromptState = prefs.getInt(deletePromptKey, 0);
        }

        if (deletePromptState == 1) {
            deleteSelected();
        } else {
            PromptDialog promptDialog = new PromptDialog(this, 1);
            promptDialog.showMessageRes(R.string.category_content_delete_prompt, new NoOpPromptListener() {
                @Override
                public void onConfirmChecked(boolean checked) {
                    // A ticked box stores 1, so later deletes skip this dialog; an unticked box
                    // stores 0 and the dialog keeps appearing.
                    deletePromptState = checked ? 1 : 0;
                    prefs.putInt(deletePromptKey, deletePromptState);
                    deleteSelected();

                    if (deletePromptState == 1) {
                        Statistics.trackEvent("04_05");
                        AnalyticsTracker.getInstance().sendEvent("\u5206\u7c7b\u8be6\u60c5\u6211\u7684\u4fdd\u5b58", "\u786e\u8ba4\u5220\u9664\u4e14\u4e0d\u518d\u63d0\u793a");
                    } else {
                        Statistics.trackEvent("04_03");
                        AnalyticsTracker.getInstance().sendEvent("\u5206\u7c7b\u8be6\u60c5\u6211\u7684\u4fdd\u5b58", "\u786e\u8ba4\u5220\u9664");
                    }
                }

                @Override
                public void onCancel() {
                    Statistics.trackEvent("04_04");
                    AnalyticsTracker.getInstance().sendEvent("\u5206\u7c7b\u8be6\u60c5\u6211\u7684\u4fdd\u5b58", "\u53d6\u6d88\u5220\u9664");
                }
            });
        }
    }

    private void deleteSelected() {
        // The adapter removes the selected items and returns them, so the manager deletes the same
        // items from its sources; the menu dimming and empty state are refreshed afterwards.
        List<ColorItem> colorItems = contentAdapter.removeSelected();
        PictureSourceManager.getInstance().deleteSources(colorItems);
        updateDeleteShareAlpha();
        updateEmptyState();
    }

    private void toggleEditMode(int initializedPosition) {
        // Flips between 0 and 1; for example, a long press on position 3 while browsing enters
        // edit mode and passes 3 to the adapter.
        editMode = editMode == 0 ? 1 : 0;
        contentAdapter.setCategoryMode(editMode, initializedPosition);
        updateMenuVisibility();
        updateDeleteShareAlpha();

        // The event is logged only on entering edit mode, not on leaving it.
        if (editMode == 1) {
            Statistics.trackEvent("04_01");
            AnalyticsTracker.getInstance().sendEvent("\u5206\u7c7b\u8be6\u60c5\u6211\u7684\u4fdd\u5b58", "\u5230\u7f16\u8f91\u72b6\u6001");
        }
    }

    @Override
    public void finish() {
        super.finish();

        // After finishing, the category index becomes a common statistics parameter; for example,
        // currentIndex 3 gives categoryIndex "3".
        HashMap<String, String> commonParams = new HashMap<>();
        commonParams.put("categoryIndex", PictureSourceManager.currentIndex + "");
        Statistics.setCommonParams(commonParams);
    }

    @Override
    protected void onDestroy() {
        // Closes the store opened in initPrefs and drops the reference.
        prefs.close();
        prefs = null;
        super.onDestroy();
    }
}
