package unnamed;

import app.lobby.players.PlayersInfoModel;

public final class UserIdMatcher extends g.d.b.j_2 implements g.d.a.b_2 {
    public final int kind;
    public final Object userId;

    public UserIdMatcher(int i, Object obj) {
        super(1);
        this.kind = i;
        this.userId = obj;
    }

    @Override
    public final Object a(Object obj) {
        // Both kinds run the same comparison of the player's userId against the stored one, so
        // either kind gives the same result.
        int kind = this.kind;
        if (kind != 0) {
            if (kind != 1) {
                throw null;
            }
            return g.d.b.i_2.a((Object) ((PlayersInfoModel.PlayerModel) obj).userId, (Object) (String) this.userId);
        }
        return g.d.b.i_2.a((Object) ((PlayersInfoModel.PlayerModel) obj).userId, (Object) (String) this.userId);
    }
}
