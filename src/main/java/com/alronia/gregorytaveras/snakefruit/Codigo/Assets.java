/*
 * Stores every image, sound effect, music track and animated GIF reference the game uses in one
 * shared Assets object, reached through the static field assets. Each resource lives in its own
 * private field with a getter and a setter, and every field starts null until its setter is
 * called, so a resource must be set before anything reads it. Getters hand back the stored
 * reference itself, so all callers share one object per resource. A later setter call replaces
 * that resource for every caller at once.
 */
package com.alronia.gregorytaveras.snakefruit.Codigo;

import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IGif;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IMusica;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IPixmap;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.ISonido;

/**
 * Esta clase contendra, a traves de una instancia global, todos los recursos que usara el juego.
 */
public class Assets {
    /**
     * Created once when the class is initialized, before any getter or setter can run, so
     * Assets.assets is non-null unless code assigns null to it. The field is neither final nor
     * private, so assigning a new Assets here would give every later caller a fresh object whose
     * resources are all null again.
     */
    public static Assets assets = new Assets();
    /* SCENA: Splash Screen */
    private IPixmap I_SplashScreen;
    /* IMAGENES: Menu Principal. */
    private IPixmap BarraMenu;
    /**
     * Like every resource field in this class, this one starts null and stays null until its
     * setter runs; nothing here loads, checks or gives it a default.
     */
    private IPixmap BananaMenu;
    private IPixmap FondoMenu;
    private IPixmap AyudaMenu;
    private IPixmap SalirMenu;
    private IPixmap CarritoMenu;
    private IPixmap SonidoMuteMenu;
    /* IMAGENES: Menu Principal. Banderas */
    private IPixmap BanderaInglaterra;
    /**
     * The flag images are grouped apart only by the comment above them; the class treats them like
     * every other IPixmap field, with one getter and one setter each.
     */
    private IPixmap BanderaFrancia;
    private IPixmap BanderaEspana;
    private IPixmap BanderaBrazil;
    private IPixmap BanderaItalia;
    /* IMAGENES: Menu Principal. Efecto de click */
    private IPixmap OctagonoClicked;
    private IPixmap BananaClicked;
    private IPixmap Si_No;
    private IPixmap FondoDialogo;
    private IPixmap MonedaVirtual;
    /* IMAGENES: Snake Fruit */
    private IPixmap FondoJuego;
    private IPixmap FondoPuntuacion;
    private IPixmap MiniCanasta;
    private IPixmap MiniFrambueza;
    /* IMAGENES: Snake Fruit. Imagen para el efecto de las frutas */
    private IPixmap MiniManzana;
    private IPixmap MiniNaranja;
    private IPixmap MiniPera;
    private IPixmap MiniSandia;
    private IPixmap MiniUva;
    private IPixmap Iman;
    private IPixmap CanastaGameOver;
    private IPixmap FootBotin;
    private IPixmap World;
    private IPixmap CanastaFrutasArticulo;
    private IPixmap CanastaNuevaArticulo;
    /* IMAGENES: Snake Fruit. Canasta Snake Fruit */
    private IPixmap B_Direccion;
    private IPixmap FondoCompraArticulos;
    private IPixmap PisarraMonedaLong;
    private IPixmap Spray;
    private IPixmap MiniSpray;
    private IPixmap Arana;
    private IPixmap MiniBolsa;
    private IPixmap Arbusto;
    /* IMAGENES: Slader Show */
    private IPixmap AguaRio;
    private IPixmap CanastaPaisaje;
    private IPixmap Paisaje;
    private IPixmap AtrasSiguienteMediano;
    private IPixmap AtrasSiguienteMenu;
    /**
     * Two fields share one declaration, yet each has its own getter and setter pair
     * (getLoadingBar/setLoadingBar and getLoadingBar2/setLoadingBar2), so setting one never
     * changes the other.
     */
    private IPixmap LoadingBar, LoadingBar2;

    /* --------------------------------------------------------------------------------------------
     SONIDOS
     --------------------------------------------------------------------------------------------*/
    private ISonido Click;
    /**
     * The ISonido fields are kept apart from the IMusica ones by type only; this class just stores
     * them and never plays, stops or mutes any of them.
     */
    private ISonido DerrotaSonido;
    private ISonido GanarSonido;
    private ISonido TomarSonido;
    private ISonido Moneda;
    private ISonido DesMoneda;
    private ISonido FuegoAltificiales;
    private ISonido GO;
    private ISonido RisaGanar;
    /*--------------------------------------------------------------------------------------------
      MUSICA
    --------------------------------------------------------------------------------------------*/
    private IMusica musicaFondo;
    /**
     * Both IMusica fields are plain references like the images; no method here starts, pauses or
     * releases them.
     */
    private IMusica musicaMenu;
    /*---------------------------------------------------------------------------------------------
         Gift
    ----------------------------------------------------------------------------------------------*/
    private IGif FuegoArtificialGif;
    /**
     * The IGif fields follow the same rule as every other resource: null until set, and shared by
     * reference afterwards.
     */
    private IGif CanastaMareadaGif;

    /**
     * Obtiene la imagen de la pantalla de bienvenida (splash screen).
     */
    public IPixmap getI_SplashScreen() {
        // Returns the stored reference itself, not a copy, so any change made through it is seen
        // by every other caller of this getter.
        return I_SplashScreen;
    }

    public void setI_SplashScreen(IPixmap imagen) {
        // Overwrites any earlier value with no null check; passing null makes later
        // getI_SplashScreen calls return null.
        this.I_SplashScreen = imagen;
    }

    public IMusica getMusicaMenu() {
        return musicaMenu;
    }

    public void setMusicaMenu(IMusica musicaMenu) {
        // The parameter has the same name as the field, so the this. prefix is what makes the
        // assignment reach the field; without it the parameter would be assigned to itself and the
        // field would stay unchanged.
        this.musicaMenu = musicaMenu;
    }

    public ISonido getClick() {
        return Click;
    }

    public void setClick(ISonido click) {
        // Java names are case-sensitive, so click and Click are different variables and no this.
        // is needed; the same holds for each setter whose parameter differs from its field only in
        // the first letter.
        Click = click;
    }

    public IPixmap getAtrasSiguienteMenu() {
        return AtrasSiguienteMenu;
    }

    public void setAtrasSiguienteMenu(IPixmap atrasSiguienteMenu) {
        // Only the reference is swapped; the previous IPixmap, if there was one, is not released
        // or otherwise touched by this class, so any cleanup it needs belongs to the caller.
        AtrasSiguienteMenu = atrasSiguienteMenu;
    }

    public IPixmap getAyudaMenu() {
        return AyudaMenu;
    }

    public void setAyudaMenu(IPixmap ayudaMenu) {
        AyudaMenu = ayudaMenu;
    }

    public IPixmap getBananaMenu() {
        return BananaMenu;
    }

    public void setBananaMenu(IPixmap bananaMenu) {
        BananaMenu = bananaMenu;
    }

    public IPixmap getCarritoMenu() {
        return CarritoMenu;
    }

    public void setCarritoMenu(IPixmap carritoMenu) {
        CarritoMenu = carritoMenu;
    }

    public IPixmap getFondoMenu() {
        // No synchronization guards these fields, so under the Java memory model a value set on
        // one thread is only sure to be seen on another through an outside ordering, such as
        // starting that thread afterwards or sharing a lock.
        return FondoMenu;
    }

    public void setFondoMenu(IPixmap fondoMenu) {
        FondoMenu = fondoMenu;
    }

    public IPixmap getSalirMenu() {
        return SalirMenu;
    }

    public void setSalirMenu(IPixmap salirMenu) {
        SalirMenu = salirMenu;
    }

    public IPixmap getSonidoMuteMenu() {
        return SonidoMuteMenu;
    }

    public void setSonidoMuteMenu(IPixmap sonidoMuteMenu) {
        SonidoMuteMenu = sonidoMuteMenu;
    }

    public IPixmap getOctagonoClicked() {
        return OctagonoClicked;
    }

    public void setOctagonoClicked(IPixmap octagonoClicked) {
        OctagonoClicked = octagonoClicked;
    }

    public IPixmap getBananaClicked() {
        return BananaClicked;
    }

    public void setBananaClicked(IPixmap bananaClicked) {
        BananaClicked = bananaClicked;
    }

    public IPixmap getSi_No() {
        return Si_No;
    }

    public void setSi_No(IPixmap si_No) {
        Si_No = si_No;
    }

    public IPixmap getFondoDialogo() {
        return FondoDialogo;
    }

    public void setFondoDialogo(IPixmap fondoDialogo) {
        FondoDialogo = fondoDialogo;
    }

    public ISonido getDerrotaSonido() {
        return DerrotaSonido;
    }

    public void setDerrotaSonido(ISonido derrotaSonido) {
        DerrotaSonido = derrotaSonido;
    }

    public ISonido getGanarSonido() {
        return GanarSonido;
    }

    public void setGanarSonido(ISonido ganarSonido) {
        GanarSonido = ganarSonido;
    }

    public ISonido getTomarSonido() {
        return TomarSonido;
    }

    public void setTomarSonido(ISonido tomarSonido) {
        TomarSonido = tomarSonido;
    }

    public IPixmap getB_Direccion() {
        return B_Direccion;
    }

    public void setB_Direccion(IPixmap b_Direccion) {
        B_Direccion = b_Direccion;
    }

    public IPixmap getFondoJuego() {
        return FondoJuego;
    }

    public void setFondoJuego(IPixmap fondoJuego) {
        FondoJuego = fondoJuego;
    }

    public IPixmap getFondoPuntuacion() {
        return FondoPuntuacion;
    }

    public void setFondoPuntuacion(IPixmap fondoPuntuacion) {
        FondoPuntuacion = fondoPuntuacion;
    }

    public IPixmap getMiniCanasta() {
        return MiniCanasta;
    }

    public void setMiniCanasta(IPixmap miniCanasta) {
        MiniCanasta = miniCanasta;
    }

    public IPixmap getMiniManzana() {
        return MiniManzana;
    }

    public void setMiniManzana(IPixmap miniManzana) {
        MiniManzana = miniManzana;
    }

    public IPixmap getMiniNaranja() {
        return MiniNaranja;
    }

    public void setMiniNaranja(IPixmap miniNaranja) {
        MiniNaranja = miniNaranja;
    }

    public IPixmap getMiniPera() {
        return MiniPera;
    }

    public void setMiniPera(IPixmap miniPera) {
        MiniPera = miniPera;
    }

    public IPixmap getMiniSandia() {
        return MiniSandia;
    }

    public void setMiniSandia(IPixmap miniSandia) {
        MiniSandia = miniSandia;
    }

    public IPixmap getMiniUva() {
        return MiniUva;
    }

    public void setMiniUva(IPixmap miniUva) {
        MiniUva = miniUva;
    }

    public IPixmap getCanastaGameOver() {
        return CanastaGameOver;
    }

    public void setCanastaGameOver(IPixmap canastaGameOver) {
        CanastaGameOver = canastaGameOver;
    }

    public IPixmap getMiniFrambueza() {
        return MiniFrambueza;
    }

    public void setMiniFrambueza(IPixmap miniFrambueza) {
        MiniFrambueza = miniFrambueza;
    }

    public IPixmap getFootBotin() {
        return FootBotin;
    }

    public void setFootBotin(IPixmap footBotin) {
        FootBotin = footBotin;
    }

    public IPixmap getCanastaFrutasArticulo() {
        return CanastaFrutasArticulo;
    }

    public void setCanastaFrutasArticulo(IPixmap canastaFrutasArticulo) {
        CanastaFrutasArticulo = canastaFrutasArticulo;
    }

    public IPixmap getCanastaNuevaArticulo() {
        return CanastaNuevaArticulo;
    }

    public void setCanastaNuevaArticulo(IPixmap canastaNuevaArticulo) {
        CanastaNuevaArticulo = canastaNuevaArticulo;
    }

    public IPixmap getFondoCompraArticulos() {
        return FondoCompraArticulos;
    }

    public void setFondoCompraArticulos(IPixmap fondoCompraArticulos) {
        FondoCompraArticulos = fondoCompraArticulos;
    }

    public IPixmap getIman() {
        return Iman;
    }

    public void setIman(IPixmap iman) {
        Iman = iman;
    }

    public IPixmap getPisarraMonedaLong() {
        return PisarraMonedaLong;
    }

    public void setPisarraMonedaLong(IPixmap pisarraMonedaLong) {
        PisarraMonedaLong = pisarraMonedaLong;
    }

    public IPixmap getSpray() {
        return Spray;
    }

    public void setSpray(IPixmap spray) {
        Spray = spray;
    }

    public IPixmap getWorld() {
        return World;
    }

    public void setWorld(IPixmap world) {
        World = world;
    }

    public IPixmap getBarraMenu() {
        return BarraMenu;
    }

    public void setBarraMenu(IPixmap barraMenu) {
        BarraMenu = barraMenu;
    }

    public IPixmap getBanderaBrazil() {
        return BanderaBrazil;
    }

    public void setBanderaBrazil(IPixmap banderaBrazil) {
        BanderaBrazil = banderaBrazil;
    }

    public IPixmap getBanderaEspana() {
        return BanderaEspana;
    }

    public void setBanderaEspana(IPixmap banderaEspana) {
        BanderaEspana = banderaEspana;
    }

    public IPixmap getBanderaFrancia() {
        return BanderaFrancia;
    }

    public void setBanderaFrancia(IPixmap banderaFrancia) {
        BanderaFrancia = banderaFrancia;
    }

    public IPixmap getBanderaInglaterra() {
        return BanderaInglaterra;
    }

    public void setBanderaInglaterra(IPixmap banderaInglaterra) {
        BanderaInglaterra = banderaInglaterra;
    }

    public IPixmap getBanderaItalia() {
        return BanderaItalia;
    }

    public void setBanderaItalia(IPixmap banderaItalia) {
        BanderaItalia = banderaItalia;
    }

    public IPixmap getAguaRio() {
        return AguaRio;
    }

    public void setAguaRio(IPixmap aguaRio) {
        AguaRio = aguaRio;
    }

    public IPixmap getCanastaPaisaje() {
        return CanastaPaisaje;
    }

    public void setCanastaPaisaje(IPixmap canastaPaisaje) {
        CanastaPaisaje = canastaPaisaje;
    }

    public IPixmap getPaisaje() {
        return Paisaje;
    }

    public void setPaisaje(IPixmap primerPaisaje) {
        // The parameter is named primerPaisaje, but the value goes to the field Paisaje, which is
        // the one getPaisaje returns.
        Paisaje = primerPaisaje;
    }

    public IPixmap getAtrasSiguienteMediano() {
        return AtrasSiguienteMediano;
    }

    public void setAtrasSiguienteMediano(IPixmap atrasSiguienteMediano) {
        AtrasSiguienteMediano = atrasSiguienteMediano;
    }

    public IPixmap getMonedaVirtual() {
        return MonedaVirtual;
    }

    public void setMonedaVirtual(IPixmap monedaVirtual) {
        MonedaVirtual = monedaVirtual;
    }

    public IPixmap getMiniBolsa() {
        return MiniBolsa;
    }

    public void setMiniBolsa(IPixmap miniBolsa) {
        MiniBolsa = miniBolsa;
    }

    public IPixmap getArana() {
        return Arana;
    }

    public void setArana(IPixmap arana) {
        Arana = arana;
    }

    public IPixmap getMiniSpray() {
        return MiniSpray;
    }

    public void setMiniSpray(IPixmap miniSpray) {
        MiniSpray = miniSpray;
    }

    public IPixmap getArbusto() {
        return Arbusto;
    }

    public void setArbusto(IPixmap arbusto) {
        Arbusto = arbusto;
    }

    public IPixmap getLoadingBar2() {
        return LoadingBar2;
    }

    public void setLoadingBar2(IPixmap loadingBar2) {
        LoadingBar2 = loadingBar2;
    }

    public IPixmap getLoadingBar() {
        return LoadingBar;
    }

    public void setLoadingBar(IPixmap loadingBar) {
        LoadingBar = loadingBar;
    }

    public ISonido getMoneda() {
        return Moneda;
    }

    public void setMoneda(ISonido moneda) {
        Moneda = moneda;
    }

    public ISonido getDesMoneda() {
        return DesMoneda;
    }

    public void setDesMoneda(ISonido desMoneda) {
        DesMoneda = desMoneda;
    }

    public ISonido getFuegoAltificiales() {
        return FuegoAltificiales;
    }

    public void setFuegoAltificiales(ISonido fuegoAltificiales) {
        FuegoAltificiales = fuegoAltificiales;
    }

    public ISonido getGO() {
        return GO;
    }

    public void setGO(ISonido GO) {
        // Here too the parameter shadows the field GO, so this.GO is needed for the value to be
        // stored.
        this.GO = GO;
    }

    public ISonido getRisaGanar() {
        return RisaGanar;
    }

    public void setRisaGanar(ISonido risaGanar) {
        RisaGanar = risaGanar;
    }

    public IMusica getMusicaFondo() {
        return musicaFondo;
    }

    public void setMusicaFondo(IMusica musicaFondo) {
        // Shadowing again: this.musicaFondo is the field and musicaFondo alone is the parameter.
        this.musicaFondo = musicaFondo;
    }

    public IGif getFuegoArtificialGif() {
        return FuegoArtificialGif;
    }

    public void setFuegoArtificialGif(IGif fuegoArtificialGif) {
        // Replacing an IGif here does not reset or copy the old one; callers that fetched it
        // earlier keep their old reference.
        FuegoArtificialGif = fuegoArtificialGif;
    }

    public IGif getCanastaMareadaGif() {
        return CanastaMareadaGif;
    }

    public void setCanastaMareadaGif(IGif canastaMareadaGif) {
        CanastaMareadaGif = canastaMareadaGif;
    }
}
