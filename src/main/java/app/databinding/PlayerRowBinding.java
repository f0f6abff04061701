/*
 * Binds one lobby player row: the name text, its alignment by team id, and left and right buttons
 * shown by team and manage right. Setters store the player or listener, set a dirty bit and
 * request a rebind, and changes of the observed player set its bit too. executeBindings takes the
 * bits under the lock and updates only the views they cover. Both buttons forward clicks through
 * ClickForwarder to handleClick, which reads listener and player at click time and passes them
 * with the clicked view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.base.ViewActionListener;
import app.lobby.players.PlayersInfoModel;
import app.ui.listeners.ClickForwarder;

import com.google.android.material.button.MaterialButton;

/**
 * Implementing ClickHandler lets the two ClickForwarders call back into handleClick with their id.
 */
public class PlayerRowBinding extends PlayerRowBindingBase implements ClickForwarder.ClickHandler {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds = null;

  public final LinearLayout root;
  public final MaterialButton leftButton;
  public final TextView nameText;
  public final MaterialButton rightButton;
  public final View.OnClickListener leftClickListener;
  /**
   * Built once in the constructor and kept, so the same listener objects are attached on each full
   * rebind.
   */
  public final View.OnClickListener rightClickListener;

  /**
   * Bit 0x1 is player, 0x2 listener and 0x4 a full rebind.
   */
  public long dirtyFlags = -1;

  public PlayerRowBinding(DataBindingComponent bindingComponent, View root) {
    // One observed slot, the player.
    super(bindingComponent, root, 1);
    // Four views: root, left button, name and right button, at indices 0 to 3.
    final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
    this.root = (LinearLayout) bindings[0];
    this.root.setTag(null);
    this.leftButton = (MaterialButton) bindings[1];
    this.leftButton.setTag(null);
    this.nameText = (TextView) bindings[2];
    this.nameText.setTag(null);
    this.rightButton = (MaterialButton) bindings[3];
    this.rightButton.setTag(null);
    // Lets the library find this binding from the row's root view.
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    leftClickListener = new ClickForwarder(this, 1);
    // Ids 1 and 2 tell left from right in handleClick. Both send the same item, so the listener
    // can only tell them apart by the view passed in.
    rightClickListener = new ClickForwarder(this, 2);

    // The first pass runs with bit 0x4, which also attaches the click listeners.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Any set bit counts, including the initial -1 before the first pass.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Overwriting other bits is enough, because 0x4 is inside the 0x5 mask that redoes every
      // view update.
      dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Ids 1 and 3 match the ones BindingAdapters.inflateRows sets; other ids return false.
    if (1 == variableId) {
      setListener((ViewActionListener) variable);
    }
    else if (3 == variableId) {
      setPlayer((PlayersInfoModel.PlayerModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setListener(ViewActionListener listener) {
    this.listener = listener;
    synchronized (this) {
      // Only click handling reads the listener, so this bit drives no view update.
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  public void setPlayer(PlayersInfoModel.PlayerModel player) {
    // Slot 0 follows the current player, and its field-0 notifications set 0x1.
    updateRegistration(0, player);
    this.player = player;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangePlayer((PlayersInfoModel.PlayerModel) object, fieldId);
    }
    return false;
  }
  public final boolean onChangePlayer(PlayersInfoModel.PlayerModel player, int fieldId) {
    // Only field id 0 marks the player dirty; returning true asks the library for a rebind.
    if (fieldId == 0) {
      synchronized (this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      // Copying and clearing under the lock leaves a change arriving mid-pass for the next one.
      this.dirtyFlags = 0;
    }
    String userName = null;
    ViewActionListener listener = this.listener;
    PlayersInfoModel.PlayerModel player = this.player;
    int nameAlignment = 0;
    int rightButtonVisibility;
    int leftButtonVisibility;

    // A listener-only change sets 0x2, and 0x2 & 0x5 is 0, so the views are left as they were;
    // clicks read the new listener anyway.
    if ((dirtyFlags & 0x5L) != 0) {
      boolean showLeftButton;
      boolean showRightButton;
      int itemTeamId;

        // Left shows for a manageable TEAM_2 player and right for a manageable TEAM_1 player. At
        // most one button shows, and neither when canManage is false.
        if (player != null) {
          // read player.userName
          userName = player.getUserName();

          // read (player.getTeam() == TEAM_2) && (player.getCanManage())
          showLeftButton = ((player.getTeam()) == (PlayersInfoModel.PlayerModel.Team.TEAM_2))&&(player.getCanManage());
          // read (player.getTeam() == TEAM_1) && (player.getCanManage())
          showRightButton = ((player.getTeam()) == (PlayersInfoModel.PlayerModel.Team.TEAM_1))&&(player.getCanManage());

          // read player.teamId
          itemTeamId = player.getTeamId();
        }
        else {
          // A null item hides both buttons, clears the name and aligns it to the start.
          itemTeamId = 0;
          showLeftButton = false;
          showRightButton = false;
        }

        if ((dirtyFlags & 0x5L) != 0) {
          dirtyFlags |= (showLeftButton) ? 0x40L : 0x20L;
        }
        if ((dirtyFlags & 0x5L) != 0) {
          dirtyFlags |= (showRightButton) ? 0x10L : 0x8L;
        }

        rightButtonVisibility = View.GONE;
        leftButtonVisibility = (showLeftButton) ? View.VISIBLE : View.GONE;
        if (showRightButton) {
          rightButtonVisibility = View.VISIBLE;
        }

        // For example, teamId 1 aligns the name to the text end, while 0, 2 or any other value
        // aligns it to the start.
        boolean alignEnd = (itemTeamId) == (1);
        if ((dirtyFlags & 0x5L) != 0) {
          dirtyFlags |= (alignEnd) ? 0x100L : 0x80L;
        }

        // read (player.teamId == 1) ? View.TEXT_ALIGNMENT_TEXT_END : View.TEXT_ALIGNMENT_TEXT_START
        nameAlignment = (alignEnd) ? View.TEXT_ALIGNMENT_TEXT_END : View.TEXT_ALIGNMENT_TEXT_START;

      }
    else {
      rightButtonVisibility = 0;
      leftButtonVisibility = 0;
    }
    // Setting them once suffices, since handleClick reads the current listener and player on each
    // click.
    if ((dirtyFlags & 0x4L) != 0) {
          // Both click listeners are attached only on a full rebind.
          this.leftButton.setOnClickListener(leftClickListener);
          this.rightButton.setOnClickListener(rightClickListener);
        }
    if ((dirtyFlags & 0x5L) != 0) {
      this.leftButton.setVisibility(leftButtonVisibility);
      TextViewBindingAdapter.setText(this.nameText, userName);
      this.rightButton.setVisibility(rightButtonVisibility);
      // setTextAlignment exists from API 17. Older devices keep the layout's alignment.
      if (getBuildSdkInt() >= 17) {
        this.nameText.setTextAlignment(nameAlignment);
      }
    }
  }

  @Override
  public final void handleClick(int sourceId , android.view.View callbackArg_0) {
    boolean playerNotNull = false;
    boolean itemListenerJavaLangObjectNull = false;
    ViewActionListener listener = this.listener;
    PlayersInfoModel.PlayerModel player = this.player;

    // An unknown source id matches no case, so the click does nothing.
    switch(sourceId) {
      case 1: {
        // The click is dropped unless both a listener and an item are set.
        itemListenerJavaLangObjectNull = (listener) != (null);
        playerNotNull = (player) != (null);
        itemListenerJavaLangObjectNull = (itemListenerJavaLangObjectNull) && (playerNotNull);
        if (itemListenerJavaLangObjectNull) {


          listener.onAction(callbackArg_0, player);
        }
        break;
      }
      case 2: {
        itemListenerJavaLangObjectNull = (listener) != (null);
        playerNotNull = (player) != (null);
        itemListenerJavaLangObjectNull = (itemListenerJavaLangObjectNull) && (playerNotNull);
        if (itemListenerJavaLangObjectNull) {


          listener.onAction(callbackArg_0, player);
        }
        break;
      }
    }
  }
}
