/*
 * Full-screen dialog in which the player picks which chip amounts a room offers. The constructor
 * turns the candidate amounts into row data, and onCreate hands that same list to
 * ChipSelectionDialogAdapter, which shows it in a grid. The adapter reports each tap back through
 * onItemClick, which enables the confirm button only while exactly the adapter's maximum number of
 * chips is selected. On confirm, the selected amounts are gathered into _amounts and sent to the
 * room for _hostId, and a loading dialog stays up until that request completes.
 */
package com.dh.app.common.chip.selection;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dh.app.R;
import com.dh.app.common.dialog.LoadingDialog;
import com.dh.app.core.GameCore;
import com.dh.app.core.utils.MainThreadExecutor;
import com.dh.app.manager.LanguageManager;
import com.dh.app.manager.MediaManager;
import com.dh.app.manager.SoundEffect;

import java.util.ArrayList;

public class ChipSelectionDialog extends Dialog implements View.OnClickListener,
        ChipSelectionDialogAdapter.OnChipClickListener {

    private static int SPAN_COUNT = 5;
    private ChipSelectionDialogAdapter _adapter;
    /**
     * This list is shared with the adapter. updateData refills this same list in place, so the
     * adapter's reference to it stays valid.
     */
    private ArrayList<ChipSelectionDialogData> _data= new ArrayList<>();
    private ArrayList<Integer> _amounts = new ArrayList<>();
    private UpdateChipListSignal _signal;
    private LoadingDialog _loading;
    private TextView mTitle;
    private int _hostId;

    /**
     * Rows get ids starting at 1, in the order of chips. selectedChips is kept as the same list
     * object, so confirming clears and refills the caller's list.
     */
    public ChipSelectionDialog(Activity a, UpdateChipListSignal signal, ArrayList<Integer> chips,
                               ArrayList<Integer> selectedChips, int hostId) {
        //  Create a NeoDialog theme dialog
        super(a, R.style.NeoDialog);


        _signal = signal;

        if(_loading==null) {
            _loading = new LoadingDialog(a);
        }

        for(int i=0; i<chips.size(); i++) {
            _data.add(new ChipSelectionDialogData(i+1, chips.get(i)));
        }
        _amounts = selectedChips;
        _hostId = hostId;
    }

    /**
     * Before onCreate the adapter is null, so only the list is rebuilt. After onCreate, the
     * adapter also reads the room's current chips again and recomputes the selection.
     */
    public void updateData(ArrayList<Integer> chips) {
        _data.clear();
        for(int i=0; i<chips.size(); i++) {
            _data.add(new ChipSelectionDialogData(i+1, chips.get(i)));
        }
        if(_adapter != null)
            _adapter.updateData(_data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LanguageManager.applySavedLanguage(getContext());

        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_chip_selection);
        ColorDrawable cd = new ColorDrawable(ContextCompat.getColor(getContext(), R.color.colorFullScreenDialogBackground));
        this.getWindow().setBackgroundDrawable(cd);

        // Set the dialog to full screen
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // Hide the status bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ImageButton negativeButton = findViewById(R.id.ib_negative);
        ImageButton positiveButton = findViewById(R.id.ib_positive);
        RecyclerView recyclerView = findViewById(R.id.rv_chip_selector);
        mTitle = findViewById(R.id.tv_title);
        mTitle.setText(R.string.baccarat_title_select_5_chips);

        Context mContext = recyclerView.getContext();

        // negative button listener
        negativeButton.setOnClickListener(this::onClick);

        // positive button listener
        positiveButton.setOnClickListener(this::onClick);

        // set up recycler grid view
        _adapter = new ChipSelectionDialogAdapter(this::onItemClick, mContext, _data, _hostId);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, SPAN_COUNT));
        // With no item animator, the rebinds that follow each tap redraw the cells in place
        // without the default change animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(_adapter);
    }

    /**
     * Sets the title again each time the dialog is shown. Before onCreate, mTitle is null and
     * onCreate sets the title itself.
     */
    @Override
    public void show() {
        super.show();
        if(mTitle != null)
            mTitle.setText(R.string.baccarat_title_select_5_chips);
    }

    // listener on the chip selection
    @Override
    public void onItemClick(long itemPos, int pos) {
        // Runs after the adapter has updated its counter, so getSelectedItems already includes
        // this tap. With the maximum selected, the confirm button gets its listener back and its
        // normal colour. With any other count it loses the listener and is dimmed, so taps on it
        // do nothing.
        MediaManager.playSoundEffect(SoundEffect.Sound.ButtonClick);
        ImageButton positiveButton = findViewById(R.id.ib_positive);
        if(_adapter.getSelectedItems() == _adapter.getMaxChips()) {
            positiveButton.setOnClickListener(this::onClick);
            positiveButton.clearColorFilter();
        }
        else {
            positiveButton.setOnClickListener(null);
            // The filter multiplies each colour channel by 0x66 out of 0xFF, about 40 percent, and
            // adds nothing.
            LightingColorFilter filterGray = new LightingColorFilter(0x66666666, 0);  //set the grey scale filter
            positiveButton.setColorFilter(filterGray);
        }
    }

    // button clicks handling
    @Override
    public void onClick(View v) {
        MediaManager.playSoundEffect(SoundEffect.Sound.ButtonClick);
        switch (v.getId()){
            case R.id.ib_positive:
                // Dismisses first and then shows the loading dialog, which stays up until the room
                // request finishes.
                dismiss();
                _loading.showWithMessage(getContext().getResources().getString(R.string.dialog_tv_change_chip));
                // Must run before customChips, because _amounts is the list sent to the room.
                updateAmounts();

                // The callback runs on the main thread so that the loading dialog can be hidden
                // from there. Success and failure both just hide it.
                GameCore.getInstance().getLiveManager().getRoom(_hostId).customChips(_amounts).whenCompleteAsync((result, err) -> {
                    if (err == null) {
                        _loading.hide();
                    }
                    else {
                        _loading.hide();
                    }
                }, MainThreadExecutor.getInstance());

                break;
            case R.id.ib_negative:
                dismiss();
                break;
        }
    }

    /**
     * Collects the amounts of the selected rows, in grid order, into _amounts.
     */
    private void updateAmounts() {
        if(_amounts.size() > 0)
            _amounts.clear();
        for(int i=0; i<_data.size(); i++) {
            if (_data.get(i).getSelected())
                _amounts.add(_data.get(i).getAmount());
        }
    }

    /**
     * Receives a list of chip amounts. An instance is passed to the constructor and kept in
     * _signal.
     */
    public interface UpdateChipListSignal {
        void updateList(ArrayList<Integer> amounts);
    }
}
