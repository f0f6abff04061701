/*
 * Maps only TEAM_1 to 1 and TEAM_2 to 2 in one Team-indexed array, filled on first class load.
 */
package app.lobby.players;

// Lookup table from PlayersInfoModel.PlayerModel.Team constants to switch case numbers.
public final class TeamSwitchCases {
    public static final int[] $SwitchMap$app$lobby$players$PlayersInfoModel$PlayerModel$Team = new int[PlayersInfoModel.PlayerModel.Team.values().length];

    static {
        // Every other Team constant keeps 0 and so matches no case.
        $SwitchMap$app$lobby$players$PlayersInfoModel$PlayerModel$Team[PlayersInfoModel.PlayerModel.Team.TEAM_1.ordinal()] = 1;
        $SwitchMap$app$lobby$players$PlayersInfoModel$PlayerModel$Team[PlayersInfoModel.PlayerModel.Team.TEAM_2.ordinal()] = 2;
    }
}
