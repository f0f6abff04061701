/*
 * Keeps two Team-indexed int arrays with identical numbering, both filled in the static
 * initializer on first class load. Each is indexed by a Team constant's ordinal() and returns that
 * constant's case number, or 0 for a constant left unset.
 */
package app.game.events;

import app.lobby.players.PlayersInfoModel;

// Lookup tables from PlayersInfoModel.PlayerModel.Team constants to switch case numbers.
public final class TeamSwitchMapHolder {
    /**
     * One slot per Team constant, so any ordinal indexes in range.
     */
    public static final int[] $SwitchMap$app$lobby$players$PlayersInfoModel$PlayerModel$Team = new int[PlayersInfoModel.PlayerModel.Team.values().length];
    public static final int[] $SwitchMap$app$lobby$players$PlayersInfoModel$PlayerModel$Team$;

    static {
        // NEUTRAL gets 1, TEAM_1 2, TEAM_2 3 and BAD_HACKER 4; any other Team constant reads 0.
        $SwitchMap$app$lobby$players$PlayersInfoModel$PlayerModel$Team[PlayersInfoModel.PlayerModel.Team.NEUTRAL.ordinal()] = 1;
        $SwitchMap$app$lobby$players$PlayersInfoModel$PlayerModel$Team[PlayersInfoModel.PlayerModel.Team.TEAM_1.ordinal()] = 2;
        $SwitchMap$app$lobby$players$PlayersInfoModel$PlayerModel$Team[PlayersInfoModel.PlayerModel.Team.TEAM_2.ordinal()] = 3;
        $SwitchMap$app$lobby$players$PlayersInfoModel$PlayerModel$Team[PlayersInfoModel.PlayerModel.Team.BAD_HACKER.ordinal()] = 4;
        // As a blank final, this field must be assigned exactly once, here.
        $SwitchMap$app$lobby$players$PlayersInfoModel$PlayerModel$Team$ = new int[PlayersInfoModel.PlayerModel.Team.values().length];
        $SwitchMap$app$lobby$players$PlayersInfoModel$PlayerModel$Team$[PlayersInfoModel.PlayerModel.Team.NEUTRAL.ordinal()] = 1;
        $SwitchMap$app$lobby$players$PlayersInfoModel$PlayerModel$Team$[PlayersInfoModel.PlayerModel.Team.TEAM_1.ordinal()] = 2;
        $SwitchMap$app$lobby$players$PlayersInfoModel$PlayerModel$Team$[PlayersInfoModel.PlayerModel.Team.TEAM_2.ordinal()] = 3;
        $SwitchMap$app$lobby$players$PlayersInfoModel$PlayerModel$Team$[PlayersInfoModel.PlayerModel.Team.BAD_HACKER.ordinal()] = 4;
    }
}
