package unnamed;

import app.lobby.players.PlayersInfoModel;

public final class UserIdMatcher extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final Object userId;

    public UserIdMatcher(int i, Object obj) {
        super(1);
        this.kind = i;
        this.userId = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        // Both kinds run the same comparison of the player's userId against the stored one, so
        // either kind gives the same result.
        int kind = this.kind;
        if (kind != 0) {
            if (kind != 1) {
                throw null;
            }
            return kotlin.jvm.internal.Intrinsics.areEqual((Object) ((PlayersInfoModel.PlayerModel) obj).getUserId(), (Object) (String) this.userId);
        }
        return kotlin.jvm.internal.Intrinsics.areEqual((Object) ((PlayersInfoModel.PlayerModel) obj).getUserId(), (Object) (String) this.userId);
    }
}
