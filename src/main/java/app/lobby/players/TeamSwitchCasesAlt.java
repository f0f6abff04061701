/*
 * Builds three separate Team-indexed arrays with the same numbering, TEAM_1 as 1 and TEAM_2 as 2,
 * all in one static initializer. Because each field holds its own array, a write to one leaves the
 * others unchanged.
 */
package app.lobby.players;

// Lookup tables from PlayersInfoModel.PlayerModel.Team constants to switch case numbers.
public final class TeamSwitchCasesAlt {
    public static final int[] $SwitchMap$app$lobby$players$PlayersInfoModel$PlayerModel$Team = new int[PlayersInfoModel.PlayerModel.Team.values().length];
    public static final int[] $SwitchMap$app$lobby$players$PlayersInfoModel$PlayerModel$Team$;
    public static final int[] $SwitchMap$app$lobby$players$PlayersInfoModel$PlayerModel$Team$$;

    static {
        // All Team constants except these two read 0, for example NEUTRAL.
        $SwitchMap$app$lobby$players$PlayersInfoModel$PlayerModel$Team[PlayersInfoModel.PlayerModel.Team.TEAM_1.ordinal()] = 1;
        $SwitchMap$app$lobby$players$PlayersInfoModel$PlayerModel$Team[PlayersInfoModel.PlayerModel.Team.TEAM_2.ordinal()] = 2;
        // The last two fields are blank finals; Java requires each to be assigned exactly once
        // before the initializer ends.
        $SwitchMap$app$lobby$players$PlayersInfoModel$PlayerModel$Team$ = new int[PlayersInfoModel.PlayerModel.Team.values().length];
        $SwitchMap$app$lobby$players$PlayersInfoModel$PlayerModel$Team$[PlayersInfoModel.PlayerModel.Team.TEAM_1.ordinal()] = 1;
        $SwitchMap$app$lobby$players$PlayersInfoModel$PlayerModel$Team$[PlayersInfoModel.PlayerModel.Team.TEAM_2.ordinal()] = 2;
        // Same size and numbering as the other two.
        $SwitchMap$app$lobby$players$PlayersInfoModel$PlayerModel$Team$$ = new int[PlayersInfoModel.PlayerModel.Team.values().length];
        $SwitchMap$app$lobby$players$PlayersInfoModel$PlayerModel$Team$$[PlayersInfoModel.PlayerModel.Team.TEAM_1.ordinal()] = 1;
        $SwitchMap$app$lobby$players$PlayersInfoModel$PlayerModel$Team$$[PlayersInfoModel.PlayerModel.Team.TEAM_2.ordinal()] = 2;
    }
}
