/*
 * Lets data binding turn an inflated view into its binding object: given a layout id, it
 * constructs the matching binding class around the supplied view and component. The binding names
 * differ from their layouts, for example activity_game_lobby yields WaitingRoomBinding and
 * cell_game_board yields CardFlipBinding, so this switch is the only link between them here.
 */
package com.evriren.codehackers;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.BoardRowBinding;
import app.databinding.CardFlipBinding;
import app.databinding.CardItemBinding;
import app.databinding.GameBoardBinding;
import app.databinding.GameSettingsBinding;
import app.databinding.HomeBinding;
import app.databinding.SettingsBinding;
import app.databinding.SwitchBinding;
import app.databinding.PlayerRowBinding;
import app.databinding.WaitingRoomBinding;

/**
 * Maps each bound layout to its binding class. Other layouts are plain and give null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Each call builds a new binding; a layout id with no case, including a bound layout added
        // later without one, falls through to null.
        switch (layoutId) {
            case R.layout.activity_main:
                return new HomeBinding(component, view);
            case R.layout.activity_settings:
                return new SettingsBinding(component, view);
            case R.layout.activity_game_config:
                return new GameSettingsBinding(component, view);
            case R.layout.activity_game_lobby:
                return new WaitingRoomBinding(component, view);
            case R.layout.activity_game:
                return new GameBoardBinding(component, view);
            case R.layout.row_game_board:
                return new BoardRowBinding(component, view);
            case R.layout.cell_game_board:
                return new CardFlipBinding(component, view);
            case R.layout.cell_game_board_card:
                return new CardItemBinding(component, view);
            case R.layout.row_player:
                return new PlayerRowBinding(component, view);
            case R.layout.row_expansion_pack:
                return new SwitchBinding(component, view);
            // Callers get null rather than an exception for an unknown id, so they must check the
            // result.
            default:
                return null;
        }
    }
}
