package app.game.events;

import app.lobby.players.Board;

// Lookup tables from Board.Card.Team and Game.Role constants to switch case numbers.
public final class TeamRoleSwitchMapHolder {
    /**
     * Created by its initializer before the static block runs, so the block can write into it at
     * once.
     */
    public static final int[] $SwitchMap$app$lobby$players$Board$Card$Team = new int[Board.Card.Team.values().length];
    public static final int[] $SwitchMap$app$lobby$players$Board$Card$Team$;
    /**
     * Game.Role resolves from this package, so it needs no import.
     */
    public static final int[] $SwitchMap$app$game$events$Game$Role;

    static {
        $SwitchMap$app$lobby$players$Board$Card$Team[Board.Card.Team.NEUTRAL.ordinal()] = 1;
        $SwitchMap$app$lobby$players$Board$Card$Team[Board.Card.Team.TEAM_1.ordinal()] = 2;
        $SwitchMap$app$lobby$players$Board$Card$Team[Board.Card.Team.TEAM_2.ordinal()] = 3;
        $SwitchMap$app$lobby$players$Board$Card$Team[Board.Card.Team.BAD_HACKER.ordinal()] = 4;
        $SwitchMap$app$lobby$players$Board$Card$Team$ = new int[Board.Card.Team.values().length];
        $SwitchMap$app$lobby$players$Board$Card$Team$[Board.Card.Team.NEUTRAL.ordinal()] = 1;
        $SwitchMap$app$lobby$players$Board$Card$Team$[Board.Card.Team.TEAM_1.ordinal()] = 2;
        $SwitchMap$app$lobby$players$Board$Card$Team$[Board.Card.Team.TEAM_2.ordinal()] = 3;
        $SwitchMap$app$lobby$players$Board$Card$Team$[Board.Card.Team.BAD_HACKER.ordinal()] = 4;
        // Only HELPERS and GUESSERS get case numbers; any other Role constant reads 0 and matches
        // no case.
        $SwitchMap$app$game$events$Game$Role = new int[Game.Role.values().length];
        $SwitchMap$app$game$events$Game$Role[Game.Role.HELPERS.ordinal()] = 1;
        $SwitchMap$app$game$events$Game$Role[Game.Role.GUESSERS.ordinal()] = 2;
    }
}
