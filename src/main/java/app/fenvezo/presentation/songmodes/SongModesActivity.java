/*
 * Shows one song's details and lets the user pick an instrument and a way to play it (YouTube,
 * solo or Spotify), then gets the song's lyrics file ready, with openSongActivity on hand to pass
 * the choice to SongActivity. onCreate reads the song, an optional play mode and an optional
 * instrument from the Intent, may select a mode at once for autoplay, sets up mobile ads when
 * remote config allows, registers the Spotify launcher and installs renderRoot as content.
 * renderRoot stacks album art, renderContent and renderDialogs, and renderContent chooses between
 * the mode options, a load error and a setting-up view from isLoadingAd, showDownloadError,
 * canShowAds and y(). A mode choice goes through selectMode into consent, ad loading or
 * loadLyrics, and loadLyrics either uses a premium user's local LRC file or asks the YP0 view
 * model to download one. The wr0 and tr0 holders are the state shared between these handlers and
 * the render methods.
 */
package app.fenvezo.presentation.songmodes;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.RemoteException;

import androidx.compose.foundation.a;
import androidx.compose.foundation.layout.FillElement;
import androidx.compose.foundation.layout.c;

import app.fenvezo.common.ChorusApplication;
import app.fenvezo.domain.model.Instrument;
import app.fenvezo.domain.model.PlayMode;
import app.fenvezo.domain.model.Song;
import app.fenvezo.domain.model.User;
import app.fenvezo.domain.model.spotify.SpotifyAccount;
import app.fenvezo.presentation.song.SongActivity;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

import unnamed.AF1;
import unnamed.AP0;
import unnamed.Ai1;
import unnamed.At;
import unnamed.Aw;
import unnamed.BF1;
import unnamed.BO;
import unnamed.Bb;
import unnamed.Bt1;
import unnamed.C3;
import unnamed.C4;
import unnamed.C6;
import unnamed.CC0;
import unnamed.CP0;
import unnamed.Ci0;
import unnamed.Cw1;
import unnamed.D30;
import unnamed.DF0;
import unnamed.DP0;
import unnamed.EF0;
import unnamed.EP0;
import unnamed.EW;
import unnamed.Ec;
import unnamed.Ez1;
import unnamed.FP0;
import unnamed.G01;
import unnamed.G71;
import unnamed.GP0;
import unnamed.GZ0;
import unnamed.Gc;
import unnamed.H71;
import unnamed.HA;
import unnamed.HP0;
import unnamed.Hr;
import unnamed.IA;
import unnamed.IM0;
import unnamed.J2;
import unnamed.JB0;
import unnamed.JP0;
import unnamed.JW;
import unnamed.Jc;
import unnamed.Jw;
import unnamed.K3;
import unnamed.KP0;
import unnamed.KZ;
import unnamed.Kr;
import unnamed.LZ1;
import unnamed.Lm;
import unnamed.Lz0;
import unnamed.MG1;
import unnamed.MP0;
import unnamed.Mr;
import unnamed.NB;
import unnamed.NZ;
import unnamed.Nq0;
import unnamed.OU;
import unnamed.Ol;
import unnamed.Ot;
import unnamed.P2;
import unnamed.PP0;
import unnamed.PS0;
import unnamed.Pi;
import unnamed.Pq0;
import unnamed.Pt;
import unnamed.Q4;
import unnamed.QO0;
import unnamed.Qw0;
import unnamed.R72;
import unnamed.Rk;
import unnamed.Rl;
import unnamed.Rp;
import unnamed.Rq1;
import unnamed.Rt;
import unnamed.U00;
import unnamed.U50;
import unnamed.UZ;
import unnamed.Ud;
import unnamed.Uk;
import unnamed.Uw0;
import unnamed.Uy0;
import unnamed.VC;
import unnamed.VN1;
import unnamed.VZ;
import unnamed.Vh;
import unnamed.W9;
import unnamed.Wo;
import unnamed.XA0;
import unnamed.XP0;
import unnamed.XY;
import unnamed.Xl;
import unnamed.Xs;
import unnamed.Xt;
import unnamed.YO1;
import unnamed.YP0;
import unnamed.YX0;
import unnamed.YY;
import unnamed.Yc0;
import unnamed.Yl;
import unnamed.Yv1;
import unnamed.Yx;
import unnamed.Zk0;
import unnamed.a8;
import unnamed.aA0;
import unnamed.ap0;
import unnamed.b10;
import unnamed.b62;
import unnamed.b81;
import unnamed.bG1;
import unnamed.bX;
import unnamed.bq0;
import unnamed.bw1;
import unnamed.cx;
import unnamed.d01;
import unnamed.d61;
import unnamed.fI;
import unnamed.fm0;
import unnamed.ft;
import unnamed.h1;
import unnamed.he0;
import unnamed.hr;
import unnamed.i31;
import unnamed.iF0;
import unnamed.j51;
import unnamed.jG1;
import unnamed.jk;
import unnamed.k3;
import unnamed.kC1;
import unnamed.lS;
import unnamed.n5;
import unnamed.na0;
import unnamed.nc;
import unnamed.nr;
import unnamed.oF;
import unnamed.oj0;
import unnamed.p2;
import unnamed.p3;
import unnamed.p5;
import unnamed.p6;
import unnamed.pa0;
import unnamed.pu;
import unnamed.rW0;
import unnamed.tr0;
import unnamed.u2;
import unnamed.u20;
import unnamed.u6;
import unnamed.uA1;
import unnamed.vF0;
import unnamed.vU;
import unnamed.wT;
import unnamed.wr0;
import unnamed.ws0;
import unnamed.xA0;
import unnamed.xT;
import unnamed.xc;
import unnamed.xr;
import unnamed.xt;
import unnamed.y51;
import unnamed.yQ1;
import unnamed.yr;
import unnamed.z6;
import unnamed.zO1;
import unnamed.zf0;
import unnamed.zi0;
import unnamed.zt1;

/**
 * Activity built on bX that keeps plain fields for the song, user, files and flags, and wr0/tr0
 * holders for values the render methods read while drawing. Each render method takes a composer
 * (Xt) and a changed int, and ends by storing an object that carries its own arguments in the
 * scope returned by composer.t(), when that scope is non-null.
 */
public final class SongModesActivity extends bX {
    public static final int DEFAULT_ZERO;
    /**
     * Read only through getUser, which stops on null, so loadLyrics and loadAdsData need it to be
     * set first.
     */
    public User user;
    /**
     * The remote flags ads_enabled and admob_enabled are read from it in selectMode and onCreate;
     * each read stops with throw null when the field is null.
     */
    public BO firebaseRemoteConfig;
    /**
     * Song taken from the Intent's SONG extra in onCreate. Every method re-reads the field and
     * stops on null, so it has to be set before the first render.
     */
    public Song song;
    /**
     * Set by loadLyrics only when a premium user already has the LRC file on disk; while it is
     * null, renderLoadError treats the song as not loaded.
     */
    public File lrcFile;
    public boolean isLyricsLoaded;
    public boolean isLyricsFileValid;
    /**
     * Last mode passed to selectMode; openSongActivity sends it as text, so a null mode travels as
     * the string "null".
     */
    public PlayMode playMode;
    public Song nextSong;
    /**
     * Holds the UMP consent object fetched in requestConsent; it stays null until a mode choice
     * takes the AdMob path.
     */
    public ConsentInformation consentInformation;
    public SpotifyAccount spotifyAccount;
    /**
     * Assigned in onCreate; launchSpotifyLogin stops on null, so it cannot run before onCreate
     * reaches that step.
     */
    public u2 spotifyActivityResultLauncher;
    /**
     * Resource id used as the Spotify error dialog's message. It starts at 0 and is read each time
     * the dialog is drawn.
     */
    public int errorMessageResId;
    /**
     * True while consent or an interstitial ad is being fetched. While it holds and no download
     * error is flagged, renderContent shows the setting-up view instead of the error area.
     */
    public final wr0 isLoadingAd;
    /**
     * Starts true and is cleared by loadLyrics. Once it is false, renderContent hides the mode
     * options and lets renderLoadError draw.
     */
    public boolean canShowAds;
    /**
     * Names offered by the instrument picker. instrumentIndex indexes into this list and onCreate
     * looks up Instrument.getSerializedName in it, so both need the same spelling.
     */
    public final ArrayList instruments;
    /**
     * Position in instruments of the instrument sent to the view model, to analytics and to
     * SongActivity; it starts at 0. renderRoot keeps its own remembered tr0 for the picker, which
     * is a different object from this one.
     */
    public final tr0 instrumentIndex;
    /**
     * Starts from the default background color resource in onCreate. The button colors are derived
     * from it, and it is passed on as ALBUM_DOMINANT_COLOR.
     */
    public final tr0 dominantColor;
    /**
     * Set true by selectMode when the Spotify app package is missing; renderDialogs shows the
     * install dialog while it holds.
     */
    public final wr0 showSpotifyNotInstalled;
    /**
     * In this class it is written only through setDownloadResult, together with downloadResult.
     * While it is true, renderContent treats the screen as ready and shows the error state
     * whatever the ad flags say.
     */
    public final wr0 showDownloadError;
    /**
     * SUCCESS unless setDownloadResult reports an error along with a result.
     */
    public p3 downloadResult;
    public String statusText;
    /**
     * Written through setShowSpotifyError; renderDialogs draws the Spotify error dialog while it
     * is true.
     */
    public final wr0 showSpotifyError;
    /**
     * While true, renderDialogs adds uA1.c to the dialogs it emits.
     */
    public final wr0 showLoading;

    static {
        DEFAULT_ZERO = 0;
    }

    public SongModesActivity() {
        super(2);
        // Every Boolean holder starts as Boolean.FALSE with the same Rl.w policy, so no dialog,
        // error or loading view appears on the first draw.
        Boolean initial = Boolean.FALSE;
        Rl mutationPolicy = Rl.w;
        isLoadingAd = vU.w(initial, mutationPolicy);
        canShowAds = true;
        instruments = hr.N(new String[]{"Guitar", "Ukulele"});
        instrumentIndex = NB.B(0);
        dominantColor = NB.B(0);
        showSpotifyNotInstalled = vU.w(initial, mutationPolicy);
        showDownloadError = vU.w(initial, mutationPolicy);
        downloadResult = p3.SUCCESS;
        statusText = "";
        showSpotifyError = vU.w(initial, mutationPolicy);
        showLoading = vU.w(initial, mutationPolicy);
    }

    /**
     * Top-level content. It remembers a picker index starting at 0 and a Zk0 setter for it, then
     * places the album art, the main column and the dialogs in one full-size layout, in that
     * order.
     */
    public static final void renderRoot(SongModesActivity activity, Xt composer, int changed) {
        activity.getClass();
        composer.X(1282024982);
        Context context = (Context) composer.l(u6.b);
        composer.V(-1717091111);
        Object remembered = composer.K();
        y51 empty = Rt.a;
        // A new tr0 is made only when composer.K() returns the Rt.a marker. Otherwise the object
        // it returns is reused as it is, so the picker index survives later passes.
        if (remembered == empty) {
            remembered = NB.B(0);
            composer.f0(remembered);
        }
        tr0 selectedState = (tr0) remembered;
        Object rememberedSetter = Yx.n(composer, false, -1717088155);
        // Same pattern for the setter: a Zk0 wrapping selectedState is built once and then reused
        // as the picker's callback.
        if (rememberedSetter == empty) {
            rememberedSetter = new Zk0(selectedState, 4);
            composer.f0(rememberedSetter);
        }
        xT onSelect = (xT) rememberedSetter;
        composer.r(false);
        FillElement fillMaxSize = c.c;
        zf0 measurePolicy = Uk.e(Rl.d, false);
        int compositeKeyHash = composer.P;
        ws0 localMap = composer.n();
        Ci0 materializedModifier = Ol.s(composer, fillMaxSize);
        Pt.U7.getClass();
        pu nodeFactory = Ot.b;
        // composer.a must be an xc; otherwise Rk.z() runs and the method ends with throw null. The
        // same guard, node set-up and four MG1.y calls repeat for every layout in this class.
        if (!(composer.a instanceof xc)) {
            Rk.z();
            throw null;
        }
        composer.Z();
        // When composer.O is set, a node is created from nodeFactory; otherwise composer.i0() is
        // called instead.
        if (composer.O) {
            composer.m(nodeFactory);
        } else {
            composer.i0();
        }
        MG1.y(composer, Ot.f, measurePolicy);
        MG1.y(composer, Ot.e, localMap);
        xt setCompositeKeyHash = Ot.g;
        // The key hash is written again only when composer.O is set or the value stored differs
        // from compositeKeyHash.
        if (composer.O || !D30.e(composer.K(), compositeKeyHash)) {
            Yx.x(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash);
        }
        MG1.y(composer, Ot.d, materializedModifier);
        Song currentSong = activity.song;
        if (currentSong == null) {
            D30.H("song");
            throw null;
        }
        activity.renderAlbumArt(currentSong.getAlbum().getArt(), composer, 64);
        // selectedState.f() is read here, not instrumentIndex, so the play-mode buttons get the
        // picker's remembered index. With the 4656 passed here, renderContent hands 64 to
        // renderPlayModes and 70 to the picker.
        activity.renderContent(selectedState.f(), onSelect, context, composer, 4656);
        activity.renderDialogs(8, composer);
        composer.r(true);
        aA0 scope = composer.t();
        if (scope != null) {
            scope.d = new CP0(activity, changed, 5);
        }
    }

    @Override
    public final Vh C() {
        // Builds the YP0 view model from this activity's store, factory and extras.
        Rp viewModelClass = XA0.a(YP0.class);
        H71 store = d();
        G71 factory = o();
        oj0 extras = b();
        D30.o(factory, "factory");
        YP0 viewModel = (YP0) new xA0(store, factory, extras).f(viewModelClass);
        // Eight KP0 objects are attached, one to each of the fields h through o, and each carries
        // its own tag from 0 to 7. loadAdsData later writes to viewModel.o, the field tagged 7.
        viewModel.h.d(this, new KP0(this, 0));
        viewModel.i.d(this, new KP0(this, 1));
        viewModel.j.d(this, new KP0(this, 2));
        viewModel.k.d(this, new KP0(this, 3));
        viewModel.l.d(this, new KP0(this, 4));
        viewModel.m.d(this, new KP0(this, 5));
        viewModel.n.d(this, new KP0(this, 6));
        viewModel.o.d(this, new KP0(this, 7));
        return viewModel;
    }

    /**
     * Full-width, centered column holding the cover or a placeholder, then the title and then the
     * artists line. song is checked for null again before each use.
     */
    public final void renderSongInfo(int changed, Xt composer) {
        composer.X(118834263);
        zi0 baseModifier = zi0.b;
        Ci0 columnModifier = c.c(baseModifier, 1.0F);
        Pi horizontalAlignment = Rl.r;
        Mr measurePolicy = Kr.a(Jc.c, horizontalAlignment, composer, 48);
        int compositeKeyHash = composer.P;
        ws0 localMap = composer.n();
        Ci0 materializedModifier = Ol.s(composer, columnModifier);
        Pt.U7.getClass();
        pu nodeFactory = Ot.b;
        if (!(composer.a instanceof xc)) {
            Rk.z();
            throw null;
        }
        composer.Z();
        if (composer.O) {
            composer.m(nodeFactory);
        } else {
            composer.i0();
        }
        MG1.y(composer, Ot.f, measurePolicy);
        MG1.y(composer, Ot.e, localMap);
        xt setCompositeKeyHash = Ot.g;
        if (composer.O || !D30.e(composer.K(), compositeKeyHash)) {
            Yx.x(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash);
        }
        MG1.y(composer, Ot.d, materializedModifier);
        Song currentSong = song;
        if (currentSong == null) {
            D30.H("song");
            throw null;
        }
        int length = currentSong.getAlbum().getArt().length();
        y51 shape = p5.d;
        // An empty art string takes the placeholder branch. For example, art "" has length 0 and
        // draws LZ1.v() tinted with the scheme's n color, padded by 4, in the same 150 frame with
        // the p5.d shape and p background.
        if (length > 0) {
            composer.V(-614073768);
            Song artSong = song;
            if (artSong == null) {
                D30.H("song");
                throw null;
            }
            String art = artSong.getAlbum().getArt();
            U00 transform = new U00(26);
            composer.W(604400049);
            // The image request takes the art string as its data and U00(26) as the transform. The
            // two composer.W groups opened here are matched by the two composer.r(false) calls
            // after the painter is made.
            Lz0 imageLoader = j51.A(pa0.a, composer);
            composer.W(604401818);
            NZ request = new NZ((Context) composer.l(u6.b));
            request.c = art;
            KZ painter = EW.q(request.a(), imageLoader, transform, composer);
            composer.r(false);
            composer.r(false);
            JB0 contentScale = Aw.a;
            R72.h(painter, IM0.E(app.fenvezo.R.string.album_image, composer),
                    a.b(c.k(baseModifier, 150), ((xr) composer.l(yr.a)).p, shape), null, contentScale, 0.0F, null,
                    composer, 24576, 104);
            composer.r(false);
        } else {
            composer.V(-613511707);
            VZ placeholderIcon = LZ1.v();
            PS0 localColors = yr.a;
            long tint = ((xr) composer.l(localColors)).n;
            XY.a(placeholderIcon, IM0.E(app.fenvezo.R.string.album_image, composer),
                    androidx.compose.foundation.layout.a.j(
                            a.b(c.k(baseModifier, 150), ((xr) composer.l(localColors)).p, shape), 4),
                    tint, composer, 0, 0);
            composer.r(false);
        }
        Song titleSong = song;
        if (titleSong == null) {
            D30.H("song");
            throw null;
        }
        String title = titleSong.getTitle();
        long titleSize = u20.m(20);
        lS fontWeight = lS.i;
        // Title text with top padding 32 and bottom padding 4, size u20.m(20) and weight lS.i;
        // YX0(3) goes in the same slot for both text lines.
        GZ0.b(title, androidx.compose.foundation.layout.a.n(baseModifier, 0.0F, 32, 0.0F, 4, 5), 0L, titleSize, null,
                fontWeight, null, 0L, null, new YX0(3), 0L, 0, false, 0, 0, null, null, composer, 199728, 0, 130516);
        Song artistsSong = song;
        if (artistsSong == null) {
            D30.H("song");
            throw null;
        }
        // Artists line at size u20.m(14), colored from the scheme's s color combined through nr.d
        // and nr.b with the current text style.
        GZ0.b(artistsSong.getArtistsText(), null,
                nr.b(((d01) composer.l(GZ0.a)).b(), nr.d(((xr) composer.l(yr.a)).s)), u20.m(14), null, null, null,
                0L, null, new YX0(3), 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 130546);
        composer.r(true);
        aA0 scope = composer.t();
        if (scope != null) {
            scope.d = new CP0(this, changed, 0);
        }
    }

    /**
     * Hands artUrl and a DP0 callback to MG1.b over a full-size modifier. The flag moves bits 1 to
     * 3 of changed into bits 4 to 6 and always sets 6. With the 64 from renderRoot, 64 << 3 = 512
     * and 512 & 0x70 = 0, so MG1.b receives 6.
     */
    public final void renderAlbumArt(String artUrl, Xt composer, int changed) {
        composer.X(-951479196);
        MG1.b(c.c, artUrl, new DP0(this, 0), composer, changed << 3 & 0x70 | 6, 0);
        aA0 scope = composer.t();
        if (scope != null) {
            scope.d = new p6(this, artUrl, changed, 15);
        }
    }

    /**
     * Full-width button with 8 padding on every side that runs EP0 tag 0 on click and shows At.a
     * as content.
     */
    public final void renderTextButton(int changed, Xt composer) {
        composer.X(-2088869346);
        Ci0 modifier = c.f(zi0.b, 1, 0.0F, 2);
        float padding = 8;
        bq0 contentPadding = new bq0(padding, padding, padding, padding);
        bq0 defaultPadding = Yl.a_4;
        xr colorScheme = (xr) composer.l(yr.a);
        Xl colors = colorScheme.M;
        // The Xl colors are built only on first use and stored back in colorScheme.M, so later
        // calls with the same scheme object reuse them. The first and third entries are nr.g and
        // the last is yr.b(colorScheme, 18) passed through nr.b with 0.38.
        if (colors == null) {
            long transparent;
            colors = new Xl(transparent = nr.g, yr.b(colorScheme, 26), transparent,
                    nr.b(yr.b(colorScheme, 18), 0.38F));
            colorScheme.M = colors;
        }
        HA.a(new EP0(this, 0), modifier, false, null, colors, null, null, contentPadding, null, At.a, composer,
                818085936, 332);
        aA0 scope = composer.t();
        if (scope != null) {
            scope.d = new CP0(this, changed, 1);
        }
    }

    /**
     * Button that runs EP0 tag 1, with a background that follows dominantColor, 16 bottom padding,
     * and FP0 content drawn in a color picked from that background.
     */
    public final void renderSelectInstrument(int changed, Xt composer) {
        composer.X(1245012090);
        tr0 colorState = dominantColor;
        // The mix amount depends on EW.n: 0.4 when it holds and 0.6 otherwise. adjustedColor
        // serves only as the reference for the contrast test below.
        int adjustedColor = EW.h(EW.n(colorState.f()) ? 0.4F : 0.6F, colorState.f());
        int backgroundColor = colorState.f();
        // Fall back to a shaded color when the contrast with the adjusted color is too low
        if (!(Hr.c(backgroundColor, adjustedColor) > 1.5)) {
            // The test is written as !(ratio > 1.5), so a ratio of exactly 1.5, or NaN, also takes
            // EW.o(0.6F, ...).
            backgroundColor = EW.o(0.6F, backgroundColor);
        }
        // The content color is computed from the final background, whichever branch chose it.
        // renderModeButton repeats these same steps, so changing one and not the other makes the
        // two kinds of button look different.
        int contentColor = EW.j(backgroundColor);
        float padding = 8;
        bq0 contentPadding = new bq0(padding, padding, padding, padding);
        bq0 defaultPadding = Yl.a_4;
        Xl colors = Yl.b(R72.c(backgroundColor), 0L, 0L, 0L, composer, 14);
        Ci0 modifier = androidx.compose.foundation.layout.a.n(zi0.b, 0.0F, 0.0F, 0.0F, 16, 7);
        IA.d(new EP0(this, 1), modifier, false, null, null, null, colors, null, contentPadding,
                NB.K(-1217345474, composer, new FP0(contentColor, 0)), composer, 906166320, 156);
        aA0 scope = composer.t();
        if (scope != null) {
            scope.d = new CP0(this, changed, 2);
        }
    }

    /**
     * The three flags are checked one by one, so more than one dialog can be emitted in the same
     * pass. The first two checks sit in their own composer.V groups; the Spotify error check does
     * not.
     */
    public final void renderDialogs(int changed, Xt composer) {
        composer.X(1806806094);
        composer.V(-2008220718);
        if ((Boolean) showSpotifyNotInstalled.getValue()) {
            renderSpotifyNotInstalledDialog(8, composer);
        }
        composer.r(false);
        composer.V(-2008217782);
        if ((Boolean) showLoading.getValue()) {
            uA1.c(0, composer);
        }
        composer.r(false);
        if ((Boolean) showSpotifyError.getValue()) {
            renderSpotifyErrorDialog(8, composer);
        }
        aA0 scope = composer.t();
        if (scope != null) {
            scope.d = new CP0(this, changed, 3);
        }
    }

    /**
     * Column with 16 horizontal padding holding a clickable jG1 of size 48 on the derived
     * background, then a label. The defaults argument masks out inputs: bit 4 drops icon and bit 8
     * drops painter. Callers pass 4 with a painter (YouTube, Spotify) or 8 with an icon (solo), so
     * exactly one of the two reaches p6.
     */
    public final void renderModeButton(String label, wT onClick, VZ icon, Nq0 painter, Xt composer, int changed,
            int defaults) {
        composer.X(362378254);
        VZ buttonIcon;
        if ((defaults & 4) != 0) {
            buttonIcon = null;
        } else {
            buttonIcon = icon;
        }
        Nq0 buttonPainter;
        if ((defaults & 8) != 0) {
            buttonPainter = null;
        } else {
            buttonPainter = painter;
        }
        tr0 colorState = dominantColor;
        int adjustedColor = EW.h(EW.n(colorState.f()) ? 0.4F : 0.6F, colorState.f());
        int backgroundColor = colorState.f();
        if (!(Hr.c(backgroundColor, adjustedColor) > 1.5)) {
            backgroundColor = EW.o(0.6F, backgroundColor);
        }
        int contentColor = EW.j(backgroundColor);
        zi0 baseModifier = zi0.b;
        Ci0 columnModifier = androidx.compose.foundation.layout.a.l(baseModifier, 16, 0.0F, 2);
        Pi horizontalAlignment = Rl.r;
        Mr measurePolicy = Kr.a(Jc.c, horizontalAlignment, composer, 48);
        int compositeKeyHash = composer.P;
        ws0 localMap = composer.n();
        Ci0 materializedModifier = Ol.s(composer, columnModifier);
        Pt.U7.getClass();
        pu nodeFactory = Ot.b;
        if (!(composer.a instanceof xc)) {
            Rk.z();
            throw null;
        }
        composer.Z();
        if (composer.O) {
            composer.m(nodeFactory);
        } else {
            composer.i0();
        }
        MG1.y(composer, Ot.f, measurePolicy);
        MG1.y(composer, Ot.e, localMap);
        xt setCompositeKeyHash = Ot.g;
        if (composer.O || !D30.e(composer.K(), compositeKeyHash)) {
            Yx.x(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash);
        }
        MG1.y(composer, Ot.d, materializedModifier);
        // Flag changed >> 3 & 0xe | 0x30000. Callers pass 36864 (0x9000) or 32768 (0x8000);
        // shifting by 3 gives 0x1200 or 0x1000, whose & 0xe is 0, so 0x30000 is passed.
        jG1.a(onClick,
                c.k(a.b(androidx.compose.foundation.layout.a.n(baseModifier, 0.0F, 0.0F, 0.0F, 8, 7),
                        R72.c(backgroundColor), vF0.a), 48),
                false, null, null, NB.K(-665400351, composer, new p6(buttonIcon, contentColor, buttonPainter, 16)),
                composer, changed >> 3 & 0xe | 0x30000, 28);
        // Label at size u20.m(12) in color nr.d. With either caller value, changed & 0xe is 0, so
        // the flag is just 0xd80.
        GZ0.b(label, null, nr.d, u20.m(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, changed & 0xe | 0xd80, 0, 131058);
        composer.r(true);
        aA0 scope = composer.t();
        if (scope != null) {
            scope.d = new cx(this, label, onClick, buttonIcon, buttonPainter, changed, defaults, 6);
        }
    }

    /**
     * Column with the your_instrument label above the ap0 list of instruments. Selections go
     * through a remembered Lm that wraps onInstrumentSelected.
     */
    public final void renderInstrumentPicker(xT onInstrumentSelected, Xt composer, int changed) {
        composer.X(-1256302016);
        Ci0 columnModifier = androidx.compose.foundation.layout.a.n(c.c(zi0.b, 1.0F), 0.0F, 0.0F, 0.0F, 16, 7);
        Pi horizontalAlignment = Rl.r;
        Mr measurePolicy = Kr.a(Jc.e, horizontalAlignment, composer, 54);
        int compositeKeyHash = composer.P;
        ws0 localMap = composer.n();
        Ci0 materializedModifier = Ol.s(composer, columnModifier);
        Pt.U7.getClass();
        pu nodeFactory = Ot.b;
        if (!(composer.a instanceof xc)) {
            Rk.z();
            throw null;
        }
        composer.Z();
        if (composer.O) {
            composer.m(nodeFactory);
        } else {
            composer.i0();
        }
        MG1.y(composer, Ot.f, measurePolicy);
        MG1.y(composer, Ot.e, localMap);
        xt setCompositeKeyHash = Ot.g;
        if (composer.O || !D30.e(composer.K(), compositeKeyHash)) {
            Yx.x(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash);
        }
        MG1.y(composer, Ot.d, materializedModifier);
        String label = IM0.E(app.fenvezo.R.string.your_instrument, composer);
        long textSize = u20.m(14);
        GZ0.b(label, c.s(), 0L, textSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                3120, 0, 131060);
        composer.V(546129373);
        // The Lm is rebuilt when the callback counts as changed or nothing is stored yet. By
        // precedence the first test is ((changed & 0xe) ^ 6) > 4. From renderContent changed is
        // 70: 70 & 0xe = 6, 6 ^ 6 = 0, which is not above 4, and 70 & 6 = 6, not 4. So composer.g
        // is never asked and the Lm is built only on the first pass.
        int invalid = (changed & 0xe ^ 6) > 4 && composer.g(onInstrumentSelected) || (changed & 6) == 4 ? 1 : 0;
        Object remembered = composer.K();
        if (invalid != 0 || remembered == Rt.a) {
            remembered = new Lm(13, onInstrumentSelected);
            composer.f0(remembered);
        }
        xT onSelect = (xT) remembered;
        composer.r(false);
        ap0.c(instruments, false, onSelect, composer, 8, 2);
        composer.r(true);
        aA0 scope = composer.t();
        if (scope != null) {
            scope.d = new p6(this, onInstrumentSelected, changed, 17);
        }
    }

    /**
     * Heading play_with over a row of mode buttons spaced by Jc.e. Solo is always present; YouTube
     * and Spotify appear only when the song has that source. For example, a song with a Spotify
     * source and no YouTube source gets Solo then Spotify. Each GP0 carries selectedInstrument and
     * tag 0 for YouTube, 1 for solo or 2 for Spotify.
     */
    public final void renderPlayModes(int selectedInstrument, Xt composer, int changed) {
        composer.X(-374394932);
        // Logs through an rW0 tagged SongModesActivity, with no arguments, on every pass.
        rW0 logger = G01.a("SongModesActivity");
        Object[] logArgs = new Object[0];
        logger.getClass();
        rW0.t(logArgs);
        zi0 baseModifier = zi0.b;
        Ci0 columnModifier = c.c(baseModifier, 1.0F);
        Pi horizontalAlignment = Rl.r;
        Mr columnPolicy = Kr.a(Jc.c, horizontalAlignment, composer, 48);
        int columnKeyHash = composer.P;
        ws0 columnLocalMap = composer.n();
        Ci0 columnMaterialized = Ol.s(composer, columnModifier);
        Pt.U7.getClass();
        pu nodeFactory = Ot.b;
        // hasApplier is computed once and checked again for the inner row, which uses the same
        // composer.
        boolean hasApplier = composer.a instanceof xc;
        if (!hasApplier) {
            Rk.z();
            throw null;
        }
        composer.Z();
        if (composer.O) {
            composer.m(nodeFactory);
        } else {
            composer.i0();
        }
        xt setMeasurePolicy = Ot.f;
        MG1.y(composer, setMeasurePolicy, columnPolicy);
        xt setLocalMap = Ot.e;
        MG1.y(composer, setLocalMap, columnLocalMap);
        xt setCompositeKeyHash = Ot.g;
        if (composer.O || !D30.e(composer.K(), columnKeyHash)) {
            Yx.x(columnKeyHash, composer, columnKeyHash, setCompositeKeyHash);
        }
        xt setModifier = Ot.d;
        MG1.y(composer, setModifier, columnMaterialized);
        String title = IM0.E(app.fenvezo.R.string.play_with, composer);
        long textSize = u20.m(14);
        GZ0.b(title, androidx.compose.foundation.layout.a.n(baseModifier, 0.0F, 0.0F, 0.0F, 16, 7), 0L, textSize,
                null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3120, 0, 131060);
        Ci0 rowModifier = c.c(baseModifier, 1.0F);
        EF0 rowPolicy = DF0.a(Jc.e, Rl.n, composer, 6);
        int rowKeyHash = composer.P;
        ws0 rowLocalMap = composer.n();
        Ci0 rowMaterialized = Ol.s(composer, rowModifier);
        if (!hasApplier) {
            Rk.z();
            throw null;
        }
        composer.Z();
        if (composer.O) {
            composer.m(nodeFactory);
        } else {
            composer.i0();
        }
        MG1.y(composer, setMeasurePolicy, rowPolicy);
        MG1.y(composer, setLocalMap, rowLocalMap);
        if (composer.O || !D30.e(composer.K(), rowKeyHash)) {
            Yx.x(rowKeyHash, composer, rowKeyHash, setCompositeKeyHash);
        }
        MG1.y(composer, setModifier, rowMaterialized);
        composer.V(1048926213);
        Song youTubeSong = song;
        if (youTubeSong == null) {
            D30.H("song");
            throw null;
        }
        if (youTubeSong.getYouTubeSource() != null) {
            String youTubeLabel = IM0.E(app.fenvezo.R.string.youtube, composer);
            Nq0 youTubeIcon = BF1.A(app.fenvezo.R.drawable.ic_youtube_mono, composer, 6);
            renderModeButton(youTubeLabel, new GP0(this, selectedInstrument, 0), null, youTubeIcon, composer, 36864, 4);
        }
        composer.r(false);
        String soloLabel = IM0.E(app.fenvezo.R.string.solo, composer);
        // Build the music note icon once and cache it
        VZ musicNoteIcon = Rk.t;
        // The cache is the static Rk.t, so the vector is built at most once per process and shared
        // by every instance of this activity. The builder is given 24 for each of its four size
        // values.
        if (musicNoteIcon == null) {
            UZ iconBuilder = new UZ("Filled.MusicNote", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
            int defaultFillType = d61.a;
            QO0 fill = new QO0(nr.b);
            JW path = new JW(1);
            path.n(12.0F, 3.0F);
            path.t(10.55F);
            path.f(-0.59F, -0.34F, -1.27F, -0.55F, -2.0F, -0.55F);
            path.f(-2.21F, 0.0F, -4.0F, 1.79F, -4.0F, 4.0F);
            path.p(1.79F, 4.0F, 4.0F, 4.0F);
            path.p(4.0F, -1.79F, 4.0F, -4.0F);
            path.s(7.0F);
            path.k(4.0F);
            path.s(3.0F);
            path.k(-6.0F);
            path.d();
            UZ.a(iconBuilder, path.a, fill);
            musicNoteIcon = iconBuilder.b();
            Rk.t = musicNoteIcon;
        }
        renderModeButton(soloLabel, new GP0(this, selectedInstrument, 1), musicNoteIcon, null, composer, 32768, 8);
        composer.V(1048954603);
        Song spotifySong = song;
        if (spotifySong == null) {
            D30.H("song");
            throw null;
        }
        if (spotifySong.getSpotifySource() != null) {
            String spotifyLabel = IM0.E(app.fenvezo.R.string.spotify, composer);
            Nq0 spotifyIcon = BF1.A(app.fenvezo.R.drawable.spotify_icon, composer, 6);
            renderModeButton(spotifyLabel, new GP0(this, selectedInstrument, 2), null, spotifyIcon, composer, 36864, 4);
        }
        composer.r(false);
        // These two calls pair with the row and then the column opened above, innermost first.
        composer.r(true);
        composer.r(true);
        aA0 scope = composer.t();
        if (scope != null) {
            scope.d = new z6(selectedInstrument, changed, 2, this);
        }
    }

    /**
     * Draws no dialog: a centered column with a Qw0.a element of size 18 above the setting_up
     * text. renderContent calls it when the screen is not ready, for example while isLoadingAd is
     * true.
     */
    public final void renderSpotifyDialogs(int changed, Xt composer) {
        composer.X(-1878429040);
        // When bit 0 of changed is clear and composer.A() is true, only composer.P() runs and
        // nothing else in the method does. renderContent passes 8, whose bit 0 is clear, so the
        // outcome rests on composer.A().
        if ((changed & 1) == 0 && composer.A()) {
            composer.P();
        } else {
            zi0 baseModifier = zi0.b;
            Ci0 columnModifier = c.c(baseModifier, 1.0F);
            Pi horizontalAlignment = Rl.r;
            Mr measurePolicy = Kr.a(Jc.e, horizontalAlignment, composer, 54);
            int compositeKeyHash = composer.P;
            ws0 localMap = composer.n();
            Ci0 materializedModifier = Ol.s(composer, columnModifier);
            Pt.U7.getClass();
            pu nodeFactory = Ot.b;
            if (!(composer.a instanceof xc)) {
                Rk.z();
                throw null;
            }
            composer.Z();
            if (composer.O) {
                composer.m(nodeFactory);
            } else {
                composer.i0();
            }
            MG1.y(composer, Ot.f, measurePolicy);
            MG1.y(composer, Ot.e, localMap);
            xt setCompositeKeyHash = Ot.g;
            if (composer.O || !D30.e(composer.K(), compositeKeyHash)) {
                Yx.x(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash);
            }
            MG1.y(composer, Ot.d, materializedModifier);
            Qw0.a(2, 0, 390, 26, 0L, 0L, composer,
                    c.k(androidx.compose.foundation.layout.a.n(baseModifier, 0.0F, 0.0F, 0.0F, 16, 7), 18));
            GZ0.b(IM0.E(app.fenvezo.R.string.setting_up, composer), null, 0L, u20.m(14), null, null, null, 0L,
                    null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131062);
            composer.r(true);
        }
        aA0 scope = composer.t();
        if (scope != null) {
            scope.d = new CP0(this, changed, 4);
        }
    }

    public final void renderLoadError(boolean canShowError, Context context, Xt composer, int changed) {
        composer.X(-1400476723);
        // Nothing is drawn unless canShowError is true and the lyrics are not usable: lrcFile is
        // null, isLyricsLoaded is false, isLyricsFileValid is false, or a download error is
        // flagged. For example, with canShowError true, a file set, loaded and valid, and no
        // download error, nothing is drawn; clearing isLyricsLoaded alone is enough to show the
        // error.
        if (canShowError && (lrcFile == null || !isLyricsLoaded || !isLyricsFileValid
                || (Boolean) showDownloadError.getValue())) {
            zi0 baseModifier = zi0.b;
            Ci0 columnModifier = c.c(baseModifier, 1.0F);
            Gc columnSpacing = Jc.g(32);
            Pi horizontalAlignment = Rl.r;
            Mr columnPolicy = Kr.a(columnSpacing, horizontalAlignment, composer, 54);
            int columnKeyHash = composer.P;
            ws0 columnLocalMap = composer.n();
            Ci0 columnMaterialized = Ol.s(composer, columnModifier);
            Pt.U7.getClass();
            pu nodeFactory = Ot.b;
            boolean hasApplier = composer.a instanceof xc;
            if (!hasApplier) {
                Rk.z();
                throw null;
            }
            composer.Z();
            if (composer.O) {
                composer.m(nodeFactory);
            } else {
                composer.i0();
            }
            xt setMeasurePolicy = Ot.f;
            MG1.y(composer, setMeasurePolicy, columnPolicy);
            xt setLocalMap = Ot.e;
            MG1.y(composer, setLocalMap, columnLocalMap);
            xt setCompositeKeyHash = Ot.g;
            if (composer.O || !D30.e(composer.K(), columnKeyHash)) {
                Yx.x(columnKeyHash, composer, columnKeyHash, setCompositeKeyHash);
            }
            xt setModifier = Ot.d;
            MG1.y(composer, setModifier, columnMaterialized);
            // Error message at size u20.m(16) with weight lS.i, in the scheme's a color.
            String message = IM0.E(app.fenvezo.R.string.unable_to_load_this_song, composer);
            long messageSize = u20.m(16);
            lS fontWeight = lS.i;
            PS0 localColors = yr.a;
            GZ0.b(message, null, ((xr) composer.l(localColors)).a, messageSize, null, fontWeight, null, 0L, null,
                    new YX0(3), 0L, 0, false, 0, 0, null, null, composer, 199680, 0, 130514);
            Ci0 buttonsModifier = c.c(baseModifier, 1.0F);
            Mr buttonsPolicy = Kr.a(Jc.g(8), horizontalAlignment, composer, 54);
            int buttonsKeyHash = composer.P;
            ws0 buttonsLocalMap = composer.n();
            Ci0 buttonsMaterialized = Ol.s(composer, buttonsModifier);
            if (!hasApplier) {
                Rk.z();
                throw null;
            }
            composer.Z();
            if (composer.O) {
                composer.m(nodeFactory);
            } else {
                composer.i0();
            }
            MG1.y(composer, setMeasurePolicy, buttonsPolicy);
            MG1.y(composer, setLocalMap, buttonsLocalMap);
            if (composer.O || !D30.e(composer.K(), buttonsKeyHash)) {
                Yx.x(buttonsKeyHash, composer, buttonsKeyHash, setCompositeKeyHash);
            }
            MG1.y(composer, setModifier, buttonsMaterialized);
            String retryLabel = IM0.E(app.fenvezo.R.string.try_again, composer);
            long retrySize = u20.m(14);
            bq0 defaultPadding = Yl.a_4;
            // The retry button's text and its 1-width border both use the scheme's a color. Its n5
            // handler carries this activity and the context, and renderTextButton follows it in
            // the same column.
            Xl colors = Yl.f(nr.g, ((xr) composer.l(localColors)).a, composer, 12);
            jk border = Bb.a(((xr) composer.l(localColors)).a, 1);
            IA.e(new n5(this, 22, context), null, false, null, null, border, colors, null, null, retryLabel, true,
                    retrySize, null, null, null, composer, 0, 54, 29086);
            renderTextButton(8, composer);
            // These two calls close the button column and then the outer column.
            composer.r(true);
            composer.r(true);
        }
        aA0 scope = composer.t();
        if (scope != null) {
            scope.d = new a8(this, canShowError, context, changed);
        }
    }

    /**
     * Main column with horizontal padding 16, spaced by Jc.e between a header (instrument button
     * and song info) and a box. The box holds the mode options and then either renderLoadError or
     * renderSpotifyDialogs. When y() holds, a dialog with the access_token_expired message follows
     * the box.
     */
    public final void renderContent(int selectedInstrument, xT onInstrumentSelected, Context context, Xt composer,
            int changed) {
        composer.X(-1352065186);
        zi0 baseModifier = zi0.b;
        Ci0 rootModifier = androidx.compose.foundation.layout.a.l(Ol.i(baseModifier, new C6(3, 25)), 16, 0.0F, 2)
                .f(c.c);
        Ec spaceBetween = Jc.e;
        Pi horizontalAlignment = Rl.q;
        Mr rootPolicy = Kr.a(spaceBetween, horizontalAlignment, composer, 6);
        int rootKeyHash = composer.P;
        ws0 rootLocalMap = composer.n();
        Ci0 rootMaterialized = Ol.s(composer, rootModifier);
        Pt.U7.getClass();
        pu nodeFactory = Ot.b;
        boolean hasApplier = composer.a instanceof xc;
        if (!hasApplier) {
            Rk.z();
            throw null;
        }
        composer.Z();
        if (composer.O) {
            composer.m(nodeFactory);
        } else {
            composer.i0();
        }
        xt setMeasurePolicy = Ot.f;
        MG1.y(composer, setMeasurePolicy, rootPolicy);
        xt setLocalMap = Ot.e;
        MG1.y(composer, setLocalMap, rootLocalMap);
        xt setCompositeKeyHash = Ot.g;
        if (composer.O || !D30.e(composer.K(), rootKeyHash)) {
            Yx.x(rootKeyHash, composer, rootKeyHash, setCompositeKeyHash);
        }
        xt setModifier = Ot.d;
        MG1.y(composer, setModifier, rootMaterialized);
        Ci0 headerModifier = c.c(baseModifier, 1.0F);
        b10 topArrangement = Jc.c;
        Mr headerPolicy = Kr.a(topArrangement, horizontalAlignment, composer, 0);
        int headerKeyHash = composer.P;
        ws0 headerLocalMap = composer.n();
        Ci0 headerMaterialized = Ol.s(composer, headerModifier);
        if (!hasApplier) {
            Rk.z();
            throw null;
        }
        composer.Z();
        if (composer.O) {
            composer.m(nodeFactory);
        } else {
            composer.i0();
        }
        MG1.y(composer, setMeasurePolicy, headerPolicy);
        MG1.y(composer, setLocalMap, headerLocalMap);
        if (composer.O || !D30.e(composer.K(), headerKeyHash)) {
            Yx.x(headerKeyHash, composer, headerKeyHash, setCompositeKeyHash);
        }
        MG1.y(composer, setModifier, headerMaterialized);
        renderSelectInstrument(8, composer);
        renderSongInfo(8, composer);
        composer.r(true);
        Ci0 boxModifier = c.c(baseModifier, 1.0F);
        zf0 boxPolicy = Uk.e(Rl.i, false);
        int boxKeyHash = composer.P;
        ws0 boxLocalMap = composer.n();
        Ci0 boxMaterialized = Ol.s(composer, boxModifier);
        if (!hasApplier) {
            Rk.z();
            throw null;
        }
        composer.Z();
        if (composer.O) {
            composer.m(nodeFactory);
        } else {
            composer.i0();
        }
        MG1.y(composer, setMeasurePolicy, boxPolicy);
        MG1.y(composer, setLocalMap, boxLocalMap);
        if (composer.O || !D30.e(composer.K(), boxKeyHash)) {
            Yx.x(boxKeyHash, composer, boxKeyHash, setCompositeKeyHash);
        }
        MG1.y(composer, setModifier, boxMaterialized);
        boolean loadingAd = (Boolean) isLoadingAd.getValue();
        wr0 downloadErrorState = showDownloadError;
        int isReady;
        // isReady is 1 when no ad is loading and y() is false, or whenever a download error is
        // flagged. Example: isLoadingAd true with no error gives 0, so the setting-up view takes
        // the place of the error area.
        if (!loadingAd && !y() || (Boolean) downloadErrorState.getValue()) {
            isReady = 1;
        } else {
            isReady = 0;
        }
        boolean showErrorState;
        // showErrorState is the negation of (canShowAds and no download error). It becomes true
        // once loadLyrics clears canShowAds, or when a download failed.
        if (canShowAds && !(Boolean) downloadErrorState.getValue()) {
            showErrorState = false;
        } else {
            showErrorState = true;
        }
        // The mode options stay in place but are hidden while the error state is shown
        Ci0 optionsModifier = b62.f(baseModifier, isReady != 0 && !showErrorState && !y() ? 1.0F : 0.0F);
        // Worked cases: on the first draw (not loading, y() false, canShowAds true, no error) the
        // factor is 1.0 and renderLoadError gets false, so only the options show. After
        // loadLyrics, with isReady still 1, the factor drops to 0.0 and renderLoadError gets true.
        Mr optionsPolicy = Kr.a(topArrangement, horizontalAlignment, composer, 0);
        int optionsKeyHash = composer.P;
        ws0 optionsLocalMap = composer.n();
        Ci0 optionsMaterialized = Ol.s(composer, optionsModifier);
        if (!hasApplier) {
            Rk.z();
            throw null;
        }
        composer.Z();
        if (composer.O) {
            composer.m(nodeFactory);
        } else {
            composer.i0();
        }
        MG1.y(composer, setMeasurePolicy, optionsPolicy);
        MG1.y(composer, setLocalMap, optionsLocalMap);
        if (composer.O || !D30.e(composer.K(), optionsKeyHash)) {
            Yx.x(optionsKeyHash, composer, optionsKeyHash, setCompositeKeyHash);
        }
        MG1.y(composer, setModifier, optionsMaterialized);
        float spacerHeight = 64;
        // Spacers of height 64 sit above the play-mode row and between it and the picker.
        u20.b(composer, c.d(baseModifier, spacerHeight));
        // From renderRoot's 4656 this gives 4656 & 0xe | 0x40 = 64, and the picker's flag is 4656
        // >> 3 & 0xe | 0x40 = 70.
        renderPlayModes(selectedInstrument, composer, changed & 0xe | 0x40);
        u20.b(composer, c.d(baseModifier, spacerHeight));
        renderInstrumentPicker(onInstrumentSelected, composer, changed >> 3 & 0xe | 0x40);
        composer.r(true);
        // isReady picks between the error view, which draws only when showErrorState is true, and
        // the setting-up view.
        if (isReady != 0) {
            composer.V(2122558736);
            renderLoadError(showErrorState, context, composer, 576);
            composer.r(false);
        } else {
            composer.V(2122646404);
            renderSpotifyDialogs(8, composer);
            composer.r(false);
        }
        composer.r(true);
        composer.V(1849445933);
        // While y() holds, the options above are also set to 0.0. This dialog runs EP0 tag 2 from
        // its action.
        if (y()) {
            Uy0.b(null, app.fenvezo.R.string.access_token_expired, new EP0(this, 2), null, composer, 48, 9);
        }
        composer.r(false);
        composer.r(true);
        aA0 scope = composer.t();
        if (scope != null) {
            scope.d = new K3(this, selectedInstrument, onInstrumentSelected, context, changed);
        }
    }

    /**
     * Title spotify_error, with the message read from errorMessageResId at draw time. Retry runs
     * EP0 tag 3 and Cancel runs EP0 tag 4; na0.z goes in the slot where the not-installed dialog
     * passes its extra handler.
     */
    public final void renderSpotifyErrorDialog(int changed, Xt composer) {
        composer.X(-1507714522);
        i31.b(IM0.E(app.fenvezo.R.string.spotify_error, composer), IM0.E(errorMessageResId, composer), uA1.p(),
                new Rq1[]{new Rq1(app.fenvezo.R.string.retry, Uw0.DEFAULT, new EP0(this, 3), 10),
                new Rq1(app.fenvezo.R.string.cancel, Uw0.CANCEL, new EP0(this, 4), 10)}, na0.z, composer, 28672);
        aA0 scope = composer.t();
        if (scope != null) {
            scope.d = new CP0(this, changed, 6);
        }
    }

    /**
     * Install runs EP0 tag 5 and Cancel runs EP0 tag 6; EP0 tag 7 is passed as the extra handler
     * after the button array.
     */
    public final void renderSpotifyNotInstalledDialog(int changed, Xt composer) {
        composer.X(-1020057002);
        i31.b(IM0.E(app.fenvezo.R.string.spotify_not_installed, composer),
                IM0.E(app.fenvezo.R.string.spotify_not_installed_desc, composer), uA1.p(),
                new Rq1[]{new Rq1(app.fenvezo.R.string.install, Uw0.DEFAULT, new EP0(this, 5), 10),
                new Rq1(app.fenvezo.R.string.cancel, Uw0.CANCEL, new EP0(this, 6), 10)}, new EP0(this, 7),
                composer, 4096);
        aA0 scope = composer.t();
        if (scope != null) {
            scope.d = new CP0(this, changed, 7);
        }
    }

    public final void loadLyrics() {
        // canShowAds is cleared before either branch, so the next draw of renderContent hides the
        // options and lets the error area decide what to show.
        canShowAds = false;
        // The subscription is compared as text against PREMIUM.toString(). A non-premium user, or
        // a premium user without a local LRC file, falls through to downloadLrcFile.
        if (D30.e(getUser().getSubscription(), User.Subscription.PREMIUM.toString())) {
            Song currentSong = song;
            if (currentSong == null) {
                D30.H("song");
                throw null;
            }
            if (currentSong.isLrcFileExist(this)) {
                Song directorySong = song;
                if (directorySong == null) {
                    D30.H("song");
                    throw null;
                }
                String lrcDirectoryPath = directorySong.getLrcDirectoryPath(this);
                Song filenameSong = song;
                if (filenameSong == null) {
                    D30.H("song");
                    throw null;
                }
                String lrcFilename = filenameSong.getLrcFilename();
                // For the local file, lrcFile is built from the song's LRC directory and filename,
                // the ad-loading flag is cleared, and YP0.l gets the song id and the current
                // instrument name.
                lrcFile = new File(lrcDirectoryPath, lrcFilename);
                setLoadingAd(false);
                YP0 viewModel = (YP0) x();
                Song idSong = song;
                if (idSong == null) {
                    D30.H("song");
                    throw null;
                }
                String id = idSong.getId();
                int index = instrumentIndex.f();
                // instrumentIndex has to lie within instruments (0 or 1 here); ArrayList.get
                // throws IndexOutOfBoundsException otherwise.
                Object instrument = instruments.get(index);
                D30.n(instrument, "get(...)");
                YP0.l(viewModel, id, (String) instrument);
                return;
            }
        }
        downloadLrcFile(this);
    }

    /**
     * Reads DEVICE_ID from the private DEVICE preferences, an empty string when the key is absent,
     * and passes it with the song id to a PP0 started through Wo.k on MG1.w(viewModel). context is
     * used only for the preferences; the song and the view model come from this activity.
     */
    public final void downloadLrcFile(Context context) {
        D30.o(context, "context");
        SharedPreferences sharedPreferences = context.getSharedPreferences("DEVICE", 0);
        D30.n(sharedPreferences, "getSharedPreferences(...)");
        String deviceId = sharedPreferences.getString("DEVICE_ID", "");
        rW0 logger = G01.a("SongModesActivity");
        "Download encrypted lrc file for song: ".concat(deviceId == null ? "null" : deviceId);
        Object[] logArgs = new Object[0];
        logger.getClass();
        // Logs through rW0.C with an empty argument array.
        rW0.C(logArgs);
        YP0 viewModel = (YP0) x();
        Song currentSong = song;
        if (currentSong == null) {
            D30.H("song");
            throw null;
        }
        String id = currentSong.getId();
        D30.k(deviceId);
        D30.o(id, "songId");
        Wo.k(MG1.w(viewModel), null, 0, new PP0(viewModel, id, deviceId, null), 3);
    }

    /**
     * Sets the ad-loading flag before the request, so renderContent shows the setting-up view
     * while consent info updates. The debug settings are built with nothing added, and the success
     * and failure listeners are two separate AP0 objects bound to this activity.
     */
    public final void requestConsent() {
        setLoadingAd(true);
        ConsentDebugSettings settings = new ConsentDebugSettings.Builder(this).build();
        ConsentRequestParameters parameters = new ConsentRequestParameters.Builder().setConsentDebugSettings(settings)
                .build();
        ConsentInformation information = UserMessagingPlatform.getConsentInformation(this);
        consentInformation = information;
        // The update request is made only when a ConsentInformation came back.
        if (information != null) {
            information.requestConsentInfoUpdate(this, parameters, new AP0(this), new AP0(this));
        }
    }

    /**
     * Returns user, or stops with throw null when it is unset; the check reports the name mUser.
     */
    public final User getUser() {
        User currentUser = user;
        if (currentUser == null) {
            D30.H("mUser");
            throw null;
        }
        return currentUser;
    }

    /**
     * Passes the song, the next song, the mode, the instrument name at instrumentIndex and the
     * dominant color to SongActivity. String.valueOf turns a null playMode into "null", and a null
     * nextSong is put as it is.
     */
    public final void openSongActivity() {
        Intent intent = new Intent(this, SongActivity.class);
        Song currentSong = song;
        if (currentSong == null) {
            D30.H("song");
            throw null;
        }
        intent.putExtra("SONG", currentSong);
        intent.putExtra("NEXT_SONG", nextSong);
        intent.putExtra("PLAY_MODE", String.valueOf(playMode));
        int index = instrumentIndex.f();
        intent.putExtra("INSTRUMENT", (String) instruments.get(index));
        intent.putExtra("ALBUM_DOMINANT_COLOR", dominantColor.f());
        startActivity(intent);
        // finish() closes this activity after SongActivity starts, so back navigation does not
        // return to the mode picker.
        finish();
    }

    public final void launchSpotifyLogin() {
        HashMap params = new HashMap<>();
        String[] scopes = {"app-remote-control", "streaming", "user-read-private", "playlist-modify-private",
                "playlist-read-private", "user-follow-modify", "user-follow-read", "ugc-image-upload"};
        // The Ud request holds a client id, a redirect URI, the eight scopes listed above and an
        // empty map, and Ai1.m builds from it what the launcher is given.
        Ud request = new Ud("YOUR_SPOTIFY_CLIENT_ID", 1, "chorus://spotify_login", scopes, params);
        u2 launcher = spotifyActivityResultLauncher;
        if (launcher == null) {
            D30.H("spotifyActivityResultLauncher");
            throw null;
        }
        launcher.C(Ai1.m(this, request));
    }

    /**
     * Records the mode, logs a CHOOSE_MODE event, then routes to the app check, the ad flow or
     * loadLyrics.
     */
    public final void selectMode(PlayMode mode) {
        playMode = mode;
        C4 event = C4.CHOOSE_MODE;
        String modeName = String.valueOf(mode);
        Locale locale = Locale.ROOT;
        // Example: SPOTIFY with the instrument "Guitar" logs mode "spotify" and instrument
        // "guitar"; Locale.ROOT keeps the lowercase form the same on every device locale.
        String modeValue = modeName.toLowerCase(locale);
        D30.n(modeValue, "toLowerCase(...)");
        Pq0 modeParam = new Pq0("mode", modeValue);
        int index = instrumentIndex.f();
        Object instrument = instruments.get(index);
        D30.n(instrument, "get(...)");
        String instrumentValue = ((String) instrument).toLowerCase(locale);
        D30.n(instrumentValue, "toLowerCase(...)");
        z(event, he0.Z(modeParam, new Pq0("instrument", instrumentValue)));
        // Only SPOTIFY checks for the app. getPackageInfo throws NameNotFoundException when
        // com.spotify.music is absent, which raises the not-installed dialog and ends the method
        // before any ad or lyrics work.
        if (mode == PlayMode.SPOTIFY) {
            int applicationState = ChorusApplication.f;
            PackageManager packageManager = getPackageManager();
            D30.n(packageManager, "getPackageManager(...)");
            try {
                packageManager.getPackageInfo("com.spotify.music", 0);
            } catch (PackageManager.NameNotFoundException e) {
                Boolean shown = Boolean.TRUE;
                showSpotifyNotInstalled.setValue(shown);
                return;
            }
        }
        // When nc.a() is false and ads_enabled is on, the ad path is taken instead of loadLyrics:
        // admob_enabled selects requestConsent, otherwise loadAdsData. loadLyrics runs here only
        // when nc.a() is true or ads_enabled is off.
        if (!nc.a()) {
            BO remoteConfig = firebaseRemoteConfig;
            if (remoteConfig == null) {
                D30.H("firebaseRemoteConfig");
                throw null;
            }
            if (remoteConfig.a("ads_enabled")) {
                BO admobConfig = firebaseRemoteConfig;
                if (admobConfig == null) {
                    D30.H("firebaseRemoteConfig");
                    throw null;
                }
                if (admobConfig.a("admob_enabled")) {
                    requestConsent();
                    return;
                }
                loadAdsData();
                return;
            }
        }
        loadLyrics();
    }

    @Override
    public final void e() {
        finish();
    }

    public final void setDownloadResult(boolean showError, p3 result) {
        Boolean value = showError;
        showDownloadError.setValue(value);
        // downloadResult keeps the given result only when showError is true; false always resets
        // it to SUCCESS. For example, setDownloadResult(false, x) stores SUCCESS whatever x is.
        downloadResult = !showError ? p3.SUCCESS : result;
    }

    /**
     * The only writer of isLoadingAd in this class; renderContent reads it to compute isReady.
     */
    public final void setLoadingAd(boolean loading) {
        Boolean value = loading;
        isLoadingAd.setValue(value);
    }

    public final void setShowSpotifyError(boolean show) {
        Boolean value = show;
        showSpotifyError.setValue(value);
    }

    public final void loadAdsData() {
        SharedPreferences sharedPreferences = getSharedPreferences("USER", 0);
        D30.n(sharedPreferences, "getSharedPreferences(...)");
        // Targeting is filled only when ads may be personalized, and the USER preference defaults
        // to true when unset. The P2 comes from AF1.e().p() when AF1.k is set and that value is
        // non-null; otherwise a new P2 is used.
        if (sharedPreferences.getBoolean("IS_ADS_PERSONALIZED", true)) {
            ExecutorService executor = J2.a;
            P2 targeting;
            if ((!AF1.k ? null : AF1.e().p()) != null) {
                if (!AF1.k) {
                    targeting = null;
                } else {
                    targeting = AF1.e().p();
                }
            } else {
                targeting = new P2();
            }
            StringBuilder builder = new StringBuilder().append(getUser().getId()).append(':');
            Song currentSong = song;
            if (currentSong == null) {
                D30.H("song");
                throw null;
            }
            // Joins the user id and the song id with a colon, e.g. user 42 and song 7 give "42:7",
            // stored as user_id next to a CCPA value of "1".
            String userSongId = builder.append(currentSong.getId()).toString();
            BF1.h(targeting.b, "user_id", userSongId);
            targeting.d("CCPA", "1");
            J2.i(targeting);
        }
        // This part runs whether or not targeting was set. viewModel.o, the field C() attached KP0
        // tag 7 to, gets a new b81, then the OU.l future is given view-model success, failure and
        // completion handlers.
        YP0 viewModel = (YP0) x();
        viewModel.o.g(new b81());
        viewModel.g.getClass();
        VC dispatcher = oF.a;
        fm0 future = OU.l(Yc0.a, new C3(2, null));
        iF0 onSuccess = new iF0(viewModel, 27);
        XP0 onFailure = new XP0(viewModel, 0);
        U00 onComplete = new U00(10);
        future.c(new U50(onSuccess, onFailure, onComplete));
    }

    public final void loadInterstitialAd() {
        yQ1.f().d();
        SharedPreferences sharedPreferences = getSharedPreferences("USER", 0);
        D30.n(sharedPreferences, "getSharedPreferences(...)");
        k3 adRequest;
        // When the user has turned off personalized ads, the request carries the npa=1 extra,
        // which asks the ad service for non-personalized ads; otherwise the builder is used
        // without extras.
        if (!sharedPreferences.getBoolean("IS_ADS_PERSONALIZED", true)) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            YY requestBuilder = new YY(3);
            requestBuilder.k(extras);
            adRequest = new k3(requestBuilder);
        } else {
            YY requestBuilder = new YY(3);
            adRequest = new k3(requestBuilder);
        }
        // isLoadingAd is set before kC1.a starts the load, and MP0 is the callback that gets the
        // outcome.
        setLoadingAd(true);
        kC1.a(this, "YOUR_AD_UNIT_ID", adRequest, new MP0(this));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // fI.a runs before super.onCreate, and z is set just after it.
        fI.a(this);
        super.onCreate(bundle);
        z = Q4.SONG_PLAYBACK;
        // dominantColor starts from the default background color resource, so the buttons have a
        // color before any other value is set.
        int backgroundColor = Jw.a(this, app.fenvezo.R.color.default_song_modes_background_color);
        dominantColor.h(backgroundColor);
        Intent intent = getIntent();
        D30.n(intent, "getIntent(...)");
        Parcelable parcelable;
        // API 33 and later read SONG through h1.B. Older versions use getParcelableExtra and turn
        // any value that is not a Song into null before the check below.
        if (Build.VERSION.SDK_INT >= 33) {
            parcelable = (Parcelable) h1.B(intent);
        } else {
            Parcelable parcelableExtra = intent.getParcelableExtra("SONG");
            parcelable = (Song) (!(parcelableExtra instanceof Song) ? null : parcelableExtra);
        }
        D30.k(parcelable);
        song = (Song) parcelable;
        PlayMode mode;
        // A missing PLAY_MODE leaves mode null. PlayMode.valueOf throws IllegalArgumentException
        // for a name that matches no constant.
        if (getIntent().getStringExtra("PLAY_MODE") == null) {
            mode = null;
        } else {
            String stringExtra = getIntent().getStringExtra("PLAY_MODE");
            D30.k(stringExtra);
            mode = PlayMode.valueOf(stringExtra);
        }
        Instrument instrument;
        if (getIntent().getStringExtra("SELECTED_INSTRUMENT") == null) {
            instrument = null;
        } else {
            String stringExtra = getIntent().getStringExtra("SELECTED_INSTRUMENT");
            D30.k(stringExtra);
            // The instrument name is uppercased with Locale.ROOT before valueOf, e.g. "guitar"
            // becomes "GUITAR".
            String instrumentName = stringExtra.toUpperCase(Locale.ROOT);
            D30.n(instrumentName, "toUpperCase(...)");
            instrument = Instrument.valueOf(instrumentName);
        }
        // Autoplay needs IS_AUTOPLAY plus both extras, and the mode has to be playable for this
        // song. One case needs a Spotify source, one needs a YouTube source, one always passes,
        // and any other mode is refused.
        if (getIntent().getBooleanExtra("IS_AUTOPLAY", false) && mode != null && instrument != null) {
            int available;
            switch (HP0.$SwitchMap$app$fenvezo$domain$model$PlayMode[mode.ordinal()]) {
                case 1:
                    {
                        Song currentSong = song;
                        if (currentSong == null) {
                            D30.H("song");
                            throw null;
                        }
                        if (currentSong.getSpotifySource() != null) {
                            available = 1;
                            break;
                        }
                        available = 0;
                        break;
                    }
                case 2:
                    {
                        Song currentSong = song;
                        if (currentSong == null) {
                            D30.H("song");
                            throw null;
                        }
                        if (currentSong.getYouTubeSource() != null) {
                            available = 1;
                            break;
                        }
                        available = 0;
                        break;
                    }
                case 3:
                    available = 1;
                    break;
                default:
                    available = 0;
                    break;
            }
            // The instrument is looked up by serialized name; a name not in instruments gives -1
            // and skips autoplay. selectMode then runs before the ads set-up, the launcher and the
            // content below, so whatever it reaches runs before those steps.
            int indexOf = instruments.indexOf(instrument.getSerializedName());
            if (available != 0 && indexOf != -1) {
                instrumentIndex.h(indexOf);
                selectMode(mode);
            }
        }
        Uy0.H(getWindow(), false);
        BO remoteConfig = firebaseRemoteConfig;
        if (remoteConfig == null) {
            D30.H("firebaseRemoteConfig");
            throw null;
        }
        // Mobile ads initialization, only when enabled remotely
        initAds: {
            // The block is skipped entirely when admob_enabled is off. Under the d lock: if a is
            // already set, only the listener is added and the block is left; if c is set, only
            // mobileAds.d() runs; otherwise a is set, the listener is added, and set-up goes on.
            if (remoteConfig.a("admob_enabled")) {
                W9 listener = new W9();
                yQ1 mobileAds = yQ1.f();
                Object stateLock;
                stateLock = mobileAds.d;
                synchronized (stateLock) {
                    if (mobileAds.a) {
                        ((ArrayList) mobileAds.b).add(listener);
                        break initAds;
                    }
                    if (mobileAds.c) {
                        mobileAds.d();
                        break initAds;
                    }
                    mobileAds.a = true;
                    ((ArrayList) mobileAds.b).add(listener);
                }
                Object settingsLock;
                settingsLock = mobileAds.e;
                // Set-up under the e lock. A RemoteException there is logged, and set-up still
                // continues with bw1.a.
                synchronized (settingsLock) {
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        mobileAds.a(this);
                        ((bG1) mobileAds.f).B2(new VN1(mobileAds, 1));
                        ((bG1) mobileAds.f).k1(new Ez1());
                        ((CC0) mobileAds.g).getClass();
                        ((CC0) mobileAds.g).getClass();
                    } catch (RemoteException e) {
                        zO1.k("MobileAdsSettingManager initialization failed", e);
                    }
                    bw1.a(this);
                    // Thread choice: if Cw1.a.I() and the la flag both hold, set-up runs on zt1.a.
                    // Otherwise, if Cw1.b.I() holds, the la flag picks zt1.b or the calling
                    // thread; in all other cases it runs on the calling thread.
                    initThread: {
                        if ((Boolean) Cw1.a.I()) {
                            Yv1 backgroundFlag = bw1.la;
                            if ((Boolean) Bt1.d.c.a(backgroundFlag)) {
                                zO1.e("Initializing on bg thread");
                                zt1.a.execute(new YO1(mobileAds, this, 0));
                                break initThread;
                            }
                        }
                        if ((Boolean) Cw1.b.I()) {
                            Yv1 backgroundFlag = bw1.la;
                            if ((Boolean) Bt1.d.c.a(backgroundFlag)) {
                                zt1.b.execute(new YO1(mobileAds, this, 1));
                            } else {
                                zO1.e("Initializing on calling thread");
                                mobileAds.p(this);
                            }
                        } else {
                            zO1.e("Initializing on calling thread");
                            mobileAds.p(this);
                        }
                    }
                }
            }
        }
        p2 contract = new p2(2);
        // The launcher is registered with an AP0 and a p2 contract before the content is set;
        // launchSpotifyLogin stops on null without it.
        spotifyActivityResultLauncher = r(new AP0(this), contract);
        JP0 content = new JP0(this, 3);
        // The content is an ft wrapper around JP0 tag 3.
        Xs.a(this, new ft(120529857, true, content));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
