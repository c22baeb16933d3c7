/*
 * Connects the dialog's inflated layout to its fields. The constructor finds each required view in
 * source, checks its type and stores it in the matching field of target, and unbind clears those
 * fields again. ButterKnife.bind in the dialog's onCreateView reaches this class by its name, so
 * construction happens on the UI thread right after inflation. Some views are only looked up into
 * locals and then dropped, which still makes them required: a layout lacking any of them fails
 * binding. Unbinding works once; a second call throws.
 */
package priledex.demo.com.autocallrecorder;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.masoudss.lib.WaveformSeekBar;

public class PlayRecordingsDialog_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It becomes null after unbind, which is how a second unbind is
   * detected.
   */
  public PlayRecordingsDialog target;

  @UiThread
  public PlayRecordingsDialog_ViewBinding(PlayRecordingsDialog target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws IllegalStateException naming the field when the id is
    // absent or the view has another class. Every id listed here must therefore exist in the
    // inflated layout with a compatible type.
    ImageView imgcancel = Utils.findRequiredViewAsType(source, R.id.imgcancel, "field 'imgcancel'", ImageView.class);
    target.adFrame = Utils.findRequiredViewAsType(source, R.id.adFrame, "field 'adFrame'", LinearLayout.class);
    target.btPrev = Utils.findRequiredViewAsType(source, R.id.bt_prev, "field 'btPrev'", ImageButton.class);
    target.btPlay = Utils.findRequiredViewAsType(source, R.id.bt_play, "field 'btPlay'", FloatingActionButton.class);
    target.btNext = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'btNext'", ImageButton.class);
    // Found only to check that the view exists. The button is not kept, so nothing here stores it
    // or sets a listener on it.
    ImageButton btRepeat = Utils.findRequiredViewAsType(source, R.id.bt_repeat, "field 'btRepeat'", ImageButton.class);
    ImageButton btShuffle = Utils.findRequiredViewAsType(source, R.id.bt_shuffle, "field 'btShuffle'", ImageButton.class);
    LinearLayout buttonsLay = Utils.findRequiredViewAsType(source, R.id.buttons_lay, "field 'buttonsLay'", LinearLayout.class);
    LinearLayout playerControl = Utils.findRequiredViewAsType(source, R.id.player_control, "field 'playerControl'", LinearLayout.class);
    target.recordtype = Utils.findRequiredViewAsType(source, R.id.recordtype, "field 'recordtype'", TextView.class);
    target.recorddate = Utils.findRequiredViewAsType(source, R.id.recorddate, "field 'recorddate'", TextView.class);
    target.imgcalltype = Utils.findRequiredViewAsType(source, R.id.imgcalltype, "field 'imgcalltype'", ImageView.class);
    target.imgfav = Utils.findRequiredViewAsType(source, R.id.imgfav, "field 'imgfav'", ImageView.class);
    ImageView imgshare = Utils.findRequiredViewAsType(source, R.id.imgshare, "field 'imgshare'", ImageView.class);
    target.recordname = Utils.findRequiredViewAsType(source, R.id.recordname, "field 'recordname'", TextView.class);
    LinearLayout textdetail = Utils.findRequiredViewAsType(source, R.id.textdetail, "field 'textdetail'", LinearLayout.class);
    LinearLayout laylast = Utils.findRequiredViewAsType(source, R.id.laylast, "field 'laylast'", LinearLayout.class);
    ImageView imgdelete = Utils.findRequiredViewAsType(source, R.id.imgdelete, "field 'imgdelete'", ImageView.class);
    target.imgfavlay = Utils.findRequiredViewAsType(source, R.id.imgfavlay, "field 'imgfavlay'", LinearLayout.class);
    target.imgsharelay = Utils.findRequiredViewAsType(source, R.id.imgsharelay, "field 'imgsharelay'", LinearLayout.class);
    target.imgdeletelay = Utils.findRequiredViewAsType(source, R.id.imgdeletelay, "field 'imgdeletelay'", LinearLayout.class);
    ImageView imgedit = Utils.findRequiredViewAsType(source, R.id.imgedit, "field 'imgedit'", ImageView.class);
    target.imgsave = Utils.findRequiredViewAsType(source, R.id.imgsave, "field 'imgsave'", ImageView.class);
    target.layview = Utils.findRequiredViewAsType(source, R.id.layview, "field 'layview'", LinearLayout.class);
    target.edtrecordname = Utils.findRequiredViewAsType(source, R.id.edtrecordname, "field 'edtrecordname'", EditText.class);
    target.edtrecorddate = Utils.findRequiredViewAsType(source, R.id.edtrecorddate, "field 'edtrecorddate'", TextView.class);
    ImageView edtimgcalltype = Utils.findRequiredViewAsType(source, R.id.edtimgcalltype, "field 'edtimgcalltype'", ImageView.class);
    target.edtrecordtype = Utils.findRequiredViewAsType(source, R.id.edtrecordtype, "field 'edtrecordtype'", EditText.class);
    target.layedit = Utils.findRequiredViewAsType(source, R.id.layedit, "field 'layedit'", LinearLayout.class);
    // Checked here but not stored; the dialog's static seekSongProgressbarm gets this same view
    // through findViewById instead.
    WaveformSeekBar seekSongWaveformSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_song_waveformSeekBar, "field 'seekSongWaveformSeekBar'", WaveformSeekBar.class);
    target.laysave = Utils.findRequiredViewAsType(source, R.id.laysave, "field 'laysave'", CardView.class);
    target.btnsave = Utils.findRequiredViewAsType(source, R.id.btnsave, "field 'btnsave'", Button.class);
    target.btnedit = Utils.findRequiredViewAsType(source, R.id.btnedit, "field 'btnedit'", LinearLayout.class);
    target.btncancel = Utils.findRequiredViewAsType(source, R.id.btncancel, "field 'btncancel'", LinearLayout.class);
    target.adViewm = Utils.findRequiredViewAsType(source, R.id.adViewm, "field 'adViewm'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayRecordingsDialog target = this.target;
    // Clearing target before the fields makes any later unbind fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields the constructor assigned are nulled. The dialog's static views are left
    // untouched and keep pointing at the views set in onCreateView.
    target.adFrame = null;
    target.btPrev = null;
    target.btPlay = null;
    target.btNext = null;
    target.recordtype = null;
    target.recorddate = null;
    target.imgcalltype = null;
    target.imgfav = null;
    target.recordname = null;
    target.imgfavlay = null;
    target.imgsharelay = null;
    target.imgdeletelay = null;
    target.imgsave = null;
    target.layview = null;
    target.edtrecordname = null;
    target.edtrecorddate = null;
    target.edtrecordtype = null;
    target.layedit = null;
    target.laysave = null;
    target.btnsave = null;
    target.btnedit = null;
    target.btncancel = null;
    target.adViewm = null;
  }
}
