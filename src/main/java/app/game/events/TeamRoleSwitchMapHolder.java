/*
 * Builds three int arrays that turn an enum constant into a small case number: each is sized from
 * its enum's values().length and indexed by the constant's ordinal(). The two Team arrays hold the
 * same numbering, NEUTRAL 1 through BAD_HACKER 4, and the third covers TurnRole. All three are
 * filled in the static initializer when the class first loads, so they are complete before any
 * code can read them.
 */
package app.game.events;

import app.lobby.players.PlayersInfoModel;

// Lookup tables from PlayersInfoModel.PlayerModel.Team and GameViewModel.TurnRole constants to switch case numbers.
public final class TeamRoleSwitchMapHolder {
    /**
     * Sized from values().length so every Team constant has a slot; a slot not set below keeps
     * Java's default 0.
     */
    public static final int[] $SwitchMap$app$lobby$players$PlayersInfoModel$PlayerModel$Team = new int[PlayersInfoModel.PlayerModel.Team.values().length];
    public static final int[] $SwitchMap$app$lobby$players$PlayersInfoModel$PlayerModel$Team$;
    /**
     * GameViewModel.TurnRole resolves from this package, so it needs no import.
     */
    public static final int[] $SwitchMap$app$game$events$GameViewModel$TurnRole;

    static {
        // Numbers follow the order of these lines; for example, a lookup at TEAM_2.ordinal()
        // returns 3.
        $SwitchMap$app$lobby$players$PlayersInfoModel$PlayerModel$Team[PlayersInfoModel.PlayerModel.Team.NEUTRAL.ordinal()] = 1;
        $SwitchMap$app$lobby$players$PlayersInfoModel$PlayerModel$Team[PlayersInfoModel.PlayerModel.Team.TEAM_1.ordinal()] = 2;
        $SwitchMap$app$lobby$players$PlayersInfoModel$PlayerModel$Team[PlayersInfoModel.PlayerModel.Team.TEAM_2.ordinal()] = 3;
        $SwitchMap$app$lobby$players$PlayersInfoModel$PlayerModel$Team[PlayersInfoModel.PlayerModel.Team.BAD_HACKER.ordinal()] = 4;
        // This field is assigned here rather than at its declaration, and it receives the same
        // numbers as the first table, so a lookup through either table gives the same case.
        $SwitchMap$app$lobby$players$PlayersInfoModel$PlayerModel$Team$ = new int[PlayersInfoModel.PlayerModel.Team.values().length];
        $SwitchMap$app$lobby$players$PlayersInfoModel$PlayerModel$Team$[PlayersInfoModel.PlayerModel.Team.NEUTRAL.ordinal()] = 1;
        $SwitchMap$app$lobby$players$PlayersInfoModel$PlayerModel$Team$[PlayersInfoModel.PlayerModel.Team.TEAM_1.ordinal()] = 2;
        $SwitchMap$app$lobby$players$PlayersInfoModel$PlayerModel$Team$[PlayersInfoModel.PlayerModel.Team.TEAM_2.ordinal()] = 3;
        $SwitchMap$app$lobby$players$PlayersInfoModel$PlayerModel$Team$[PlayersInfoModel.PlayerModel.Team.BAD_HACKER.ordinal()] = 4;
        // Only HELPERS and GUESSERS get case numbers; any other TurnRole constant reads 0 and matches
        // no case.
        $SwitchMap$app$game$events$GameViewModel$TurnRole = new int[GameViewModel.TurnRole.values().length];
        // For example, a lookup at GUESSERS.ordinal() returns 2.
        $SwitchMap$app$game$events$GameViewModel$TurnRole[GameViewModel.TurnRole.HELPERS.ordinal()] = 1;
        $SwitchMap$app$game$events$GameViewModel$TurnRole[GameViewModel.TurnRole.GUESSERS.ordinal()] = 2;
    }
}
