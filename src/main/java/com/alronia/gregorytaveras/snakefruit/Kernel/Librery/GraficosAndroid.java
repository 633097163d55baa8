/*
 * Draws into one framebuffer bitmap through a Canvas that wraps it, and loads images and gifs from
 * the app's assets through BitmapFactory. The pixmap loaders map a requested format to a
 * Bitmap.Config, decode the asset, and read the format back from the decoded bitmap. The loaders
 * that take DisplayMetrics store them in displayM, which the source-rect pixmap draw and both text
 * draws read for scaledDensity, so one of those loaders must run before those draws. Primitives,
 * whole-pixmap and gif draws scale coordinates from a 480x320 reference to the framebuffer size.
 * Every draw method shares one Paint and two Rects, so settings left by one call carry into the
 * next.
 */
package com.alronia.gregorytaveras.snakefruit.Kernel.Librery;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;

import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IGif;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IGraficos;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IPixmap;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class GraficosAndroid implements IGraficos {

    /**
     * Every loader opens its files through this manager, and getAssets returns the same instance.
     */
    AssetManager assets;
    /**
     * Target of all drawing; its width and height set the reference-screen scale, e.g. a 960x640
     * buffer gives a factor of 2.0 on both axes.
     */
    Bitmap FrameBuffer;
    Canvas canvas;
    /**
     * Shared by all draw methods; each sets only the properties it needs, so style, bold and
     * shadow settings persist from earlier calls.
     */
    Paint paint;
    /**
     * Null until nuevoPixmap with metrics or nuevoGif runs; both replace it with the metrics they
     * are given.
     */
    DisplayMetrics displayM;

    /**
     * Reused by DibujoPixmap with a source rect; each call overwrites all four edges of both
     * before drawing.
     */
    Rect srcRect = new Rect();
    Rect dstRect = new Rect();

    /**
     * The Canvas draws straight into FrameBuffer, so that bitmap must be mutable for the Canvas
     * constructor to accept it.
     */
    public GraficosAndroid(AssetManager assets, Bitmap FrameBuffer){
        this.assets = assets;
        this.FrameBuffer = FrameBuffer;
        this.canvas = new Canvas(FrameBuffer);
        this.paint = new Paint();
    }

    @Override
    public IPixmap nuevoPixmap(String NombreArchivo) {
        InputStream In=null;
        Bitmap bitmap;

        try
        {
            In =assets.open(NombreArchivo);
            bitmap = BitmapFactory.decodeStream(In);
            if(In == null)
            {throw new RuntimeException("No se a podido cargar el bitmap desde el asset " + NombreArchivo);}
        }catch (IOException i){
            throw new RuntimeException("No se a podido cargar el bitmap desde el asset " + NombreArchivo);
        }
        finally
        {
            // The stream is closed whether decoding succeeded or threw; a failure to close is only
            // printed, so the decoded bitmap is still returned.
            if(In != null)

            {
                try { In.close(); }
                catch (IOException e) { e.printStackTrace(); }
            }
        }

        return new PixmapAndroid(bitmap);
    }

    /**
     * Decodes the asset with a preferred pixel config and reports the config the decoder actually
     * produced.
     */
    @Override
    public IPixmap nuevoPixmap(String NombreArchivo, IGraficos.PixmapFormat pixmapFormat) {
        Bitmap.Config Config;
        // A format outside the three listed, or null, falls back to ARGB_8888; == on enum
        // constants does not throw on null.
        if(pixmapFormat == IGraficos.PixmapFormat.RGB565){
            Config = Bitmap.Config.RGB_565;
        }else if(pixmapFormat == IGraficos.PixmapFormat.ARGB4444){
            Config = Bitmap.Config.ARGB_4444;
        }else if(pixmapFormat == IGraficos.PixmapFormat.ARGB8888) {
            Config = Bitmap.Config.ARGB_8888;
        }else{
            Config = Bitmap.Config.ARGB_8888;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // inPreferredConfig is only a preference to the decoder, which is why the format is read
        // back from the result below.
        options.inPreferredConfig = Config;

        InputStream In=null;
        Bitmap bitmap;

        try
        {
            In =assets.open(NombreArchivo);
            bitmap = BitmapFactory.decodeStream(In, null, options);
            if(In == null)
            {throw new RuntimeException("No se a podido cargar el bitmap desde el asset " + NombreArchivo);}
        }catch (IOException i){
            throw new RuntimeException("No se a podido cargar el bitmap desde el asset " + NombreArchivo);
        }
        finally
        {
            if(In != null)
            {
                try { In.close(); }
                catch (IOException e) { e.printStackTrace(); }
            }
        }

        // Any config other than RGB_565 or ARGB_4444 is reported as ARGB8888, so the pixmap's
        // format always names one of three values.
        if(bitmap.getConfig() == Bitmap.Config.RGB_565)
        {pixmapFormat = IGraficos.PixmapFormat.RGB565;}
        else if(bitmap.getConfig() == Bitmap.Config.ARGB_4444)
        {pixmapFormat = IGraficos.PixmapFormat.ARGB4444;}
        else
        {pixmapFormat = IGraficos.PixmapFormat.ARGB8888;}

        return new PixmapAndroid(bitmap,pixmapFormat);
    }

    /**
     * Same steps as the two-argument loader, plus density options and storing the metrics for
     * later density-scaled draws.
     */
    @Override
    public IPixmap nuevoPixmap(String NombreArchivo, IGraficos.PixmapFormat pixmapFormat, DisplayMetrics Metric) {
        displayM = Metric;
        Bitmap.Config Config;
        if(pixmapFormat == IGraficos.PixmapFormat.RGB565){
            Config = Bitmap.Config.RGB_565;
        }else if(pixmapFormat == IGraficos.PixmapFormat.ARGB4444){
            Config = Bitmap.Config.ARGB_4444;
        }else if(pixmapFormat == IGraficos.PixmapFormat.ARGB8888) {
            Config = Bitmap.Config.ARGB_8888;
        }else{
            Config = Bitmap.Config.ARGB_8888;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Config;
        // Source and screen density are both set to DisplayMetrics.DENSITY_DEFAULT and the target
        // to the device's densityDpi; nuevoGif uses the same three options.
        options.inDensity = DisplayMetrics.DENSITY_DEFAULT;
        options.inScreenDensity = DisplayMetrics.DENSITY_DEFAULT;
        options.inTargetDensity = Metric.densityDpi;

        InputStream In=null;
        Bitmap bitmap;

        try
        {
            In =assets.open(NombreArchivo);
            bitmap = BitmapFactory.decodeStream(In,null, options);
            if(In == null)
            {throw new RuntimeException("No se a podido cargar el bitmap desde el asset " + NombreArchivo);}
        }catch (IOException i){
            throw new RuntimeException("No se a podido cargar el bitmap desde el asset " + NombreArchivo);
        }
        finally
        {
            if(In != null)
            {
                try { In.close(); }
                catch (IOException e) { e.printStackTrace(); }
            }
        }

        if(bitmap.getConfig() == Bitmap.Config.RGB_565)
        {pixmapFormat = IGraficos.PixmapFormat.RGB565;}
        else if(bitmap.getConfig() == Bitmap.Config.ARGB_4444)
        {pixmapFormat = IGraficos.PixmapFormat.ARGB4444;}
        else
        {pixmapFormat = IGraficos.PixmapFormat.ARGB8888;}

        return new PixmapAndroid(bitmap,pixmapFormat);
    }

    /**
     * Decodes CantidadArchivo numbered frames into a list whose order is the play order. A count
     * below 1 gives an empty list, which GifAndroid requires not to be. Unlike the pixmap loaders,
     * the requested format is passed on unchanged rather than read back from the decoded bitmaps.
     */
    @Override
    public IGif nuevoGif(String Carpeta, int CantidadArchivo, float DuracionXArchivo, PixmapFormat pixmapFormat, DisplayMetrics Metric) {
        displayM = Metric;
        Bitmap.Config Config;
        if(pixmapFormat == IGraficos.PixmapFormat.RGB565){
            Config = Bitmap.Config.RGB_565;
        }else if(pixmapFormat == IGraficos.PixmapFormat.ARGB4444){
            Config = Bitmap.Config.ARGB_4444;
        }else if(pixmapFormat == IGraficos.PixmapFormat.ARGB8888) {
            Config = Bitmap.Config.ARGB_8888;
        }else{
            Config = Bitmap.Config.ARGB_8888;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Config;
        options.inDensity = DisplayMetrics.DENSITY_DEFAULT;
        options.inScreenDensity = DisplayMetrics.DENSITY_DEFAULT;
        options.inTargetDensity = Metric.densityDpi;

        // Frames are read from <Carpeta>/1.png .. <Carpeta>/<CantidadArchivo>.png
        ArrayList<Bitmap> listBitmap = new ArrayList<Bitmap>();
        for(int i = 1; i <=CantidadArchivo;i++) {
            InputStream In = null;
            Bitmap bitmap;
            try {
                // Frame numbers are plain decimal with no padding, so frame 10 is "10.png", not
                // "010.png".
                In = assets.open(Carpeta + "/" + i + ".png");
                bitmap = BitmapFactory.decodeStream(In, null, options);
                if (In == null) {
                    throw new RuntimeException("No se a podido cargar el bitmap desde el asset " + Carpeta + "/" + i + ".png");
                }
            } catch (IOException ex) {
                // One missing frame aborts the whole load with an exception naming that frame;
                // frames decoded so far are discarded.
                throw new RuntimeException("No se a podido cargar el bitmap desde el asset " + Carpeta + "/" + i + ".png");
            }
            finally {
                // Each frame's stream is closed before the next one is opened, so at most one
                // asset stream is open at a time.
                if (In != null) {
                    try {
                        In.close();
                    } catch (IOException e) {e.printStackTrace();}
                }
            }
            listBitmap.add(bitmap);
        }

        return new GifAndroid(listBitmap, pixmapFormat, DuracionXArchivo);
    }

    /**
     * Framebuffer width, used as the numerator of every 480-wide reference scale in this class.
     */
    @Override
    public int getWidth() {
        return FrameBuffer.getWidth();
    }

    @Override
    public int getHeight() {
        return FrameBuffer.getHeight();
    }

    /**
     * Splits a packed 0xAARRGGBB int into its red, green and blue bytes and ignores alpha, e.g.
     * 0x80336699 fills the whole buffer with opaque (51, 102, 153).
     */
    @Override
    public void Limpiar(int Color) {
        canvas.drawRGB((Color & 0xff0000)>>16,(Color & 0xff00)>>8,(Color & 0xff));
    }

    /**
     * Scaling happens only when both coordinates are positive. On a 960x640 buffer (100, 50)
     * becomes (200, 100), but (0, 50) stays (0, 50). The compound assignment truncates, so x = 3
     * with factor 1.5 gives 4.
     */
    @Override
    public void DibujoPixel(int x, int y, int Color) {
        // Coordinates are given for a 480x320 reference screen
        if(x > 0 && y > 0) {
            x *= ((getWidth() /480.0));
            y *= ((getHeight() /320.0));
        }
        // Color is a full ARGB int, so its alpha byte does apply here, unlike in Limpiar.
        paint.setColor(Color);
        canvas.drawPoint(x,y,paint);
    }

    @Override
    public void DibujoLinea(int x, int y, int x2, int y2, int Color) {
        if(x > 0 && y > 0) {
            x *= ((getWidth() /480.0));
            y *= ((getHeight() /320.0));
        }
        // The end point is checked on its own, so on a 960x640 buffer a line from (0, 0) to (100,
        // 100) runs from (0, 0) to (200, 200).
        if(x2 > 0 && y2 > 0) {
            x2 *= ((getWidth() /480.0));
            y2 *= ((getHeight() /320.0));
        }
        paint.setColor(Color);
        // Each point is scaled like DibujoPixel's, when both its coordinates are positive.
        canvas.drawLine(x,y,x2,y2,paint);
    }

    /**
     * Position and size are each scaled only when both of their values are positive. On a 960x640
     * buffer (10, 10, 20, 20) becomes x = y = 20 and size 40x40, drawn from 20 to 59 on each axis.
     * The FILL style set here stays on the shared Paint.
     */
    @Override
    public void DibujoRect(int x, int y, int ancho, int alto, int Color) {
        if(x > 0 && y > 0) {
            x *= ((getWidth() /480.0));
            y *= ((getHeight() /320.0));
        }
        if(ancho > 0 && alto > 0) {
            ancho *= ((getWidth() /480.0));
            alto *= ((getHeight() /320.0));
        }
        paint.setColor(Color);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(x,y,x+ancho-1,y+alto-1,paint);

    }

    @Override
    public void DibujoPixmap(IPixmap pixmap, int x , int y, int srcX, int srcY, int srcAncho, int srcAlto) {
        DibujoPixmap(pixmap, x , y, srcX, srcY, srcAncho, srcAlto, 0);
    }

    /**
     * Scales the destination by displayM.scaledDensity rather than the 480x320 reference, so
     * displayM must already be set. The destination size is the source size times scaledDensity. A
     * Zoom widens the source by Zoom and shifts its left edge by Zoom / 2. The destination's left
     * and top move up-left by Zoom / 2 while its right and bottom keep their unzoomed values.
     */
    @Override
    public void DibujoPixmap(IPixmap pixmap, int x , int y, int srcX, int srcY, int srcAncho, int srcAlto, int Zoom) {
        if(x > 0 && y > 0) {
            x *= ((displayM.scaledDensity));
            y *= ((displayM.scaledDensity));
        }

        // From KITKAT on, the source rect is in plain bitmap pixels. With density 2, x = y = 10, a
        // 32x32 source at (0, 0) and Zoom 0, src is (0, 0, 32, 32) and dst is (20, 20, 84, 84).
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            srcRect.left = (Zoom / 2) + srcX;
            srcRect.top = srcY;
            srcRect.right = srcX + srcAncho + Zoom ;
            srcRect.bottom = srcY + srcAlto + Zoom ;

            dstRect.left = x - (Zoom / 2);
            dstRect.top = y - (Zoom / 2);
            dstRect.right = (int) (srcAncho * displayM.scaledDensity) + x;
            dstRect.bottom = (int) (srcAlto * displayM.scaledDensity) + y;
        }else{
            // Before KITKAT, the source edges are also multiplied by scaledDensity, and Zoom / 2
            // rather than Zoom is added to the right and bottom.
            srcRect.left = (int) (srcX * displayM.scaledDensity) + (Zoom / 2);
            srcRect.top = (int) (srcY * displayM.scaledDensity);
            srcRect.right = (int) ((srcX + srcAncho + (Zoom / 2)) * displayM.scaledDensity);
            srcRect.bottom = (int) ((srcY + srcAlto + (Zoom / 2)) * displayM.scaledDensity);

            dstRect.left = x - (Zoom / 2);
            dstRect.top = y - (Zoom / 2);
            dstRect.right = (int) (srcAncho * displayM.scaledDensity) + x;
            dstRect.bottom = (int) (srcAlto * displayM.scaledDensity) + y;
        }

        // The pixmap must be a PixmapAndroid, or the cast throws ClassCastException.
        if(Zoom == 0) {
            canvas.drawBitmap(((PixmapAndroid)pixmap).bitmap, srcRect, dstRect, null);
        }else{
            // Each zoomed call builds a new filtered copy of the whole bitmap, Zoom pixels larger
            // on each axis, and the source rect is cut from that copy.
            canvas.drawBitmap(Bitmap.createScaledBitmap(((PixmapAndroid)pixmap).bitmap, ((PixmapAndroid)pixmap).bitmap.getWidth() + Zoom, ((PixmapAndroid)pixmap).bitmap.getHeight() + Zoom, true) ,srcRect , dstRect,null);
        }
    }

    @Override
    public void DibujoPixmap(IPixmap pixmap, int x, int y) {
        DibujoPixmap(pixmap, x, y, 0);
    }

    /**
     * Zero coordinates become 1 before scaling, and negative ones are scaled too. On a 960x640
     * buffer (0, 0) draws at (2, 2) and (-10, 5) at (-20, 10). The zoomed path builds an
     * unfiltered copy on every call.
     */
    @Override
    public void DibujoPixmap(IPixmap pixmap, int x, int y, int Zoom) {
        if(x == 0){
            x=1;
        }
        if(y == 0){
            y=1;
        }

        x *= ((getWidth() / 480.0));
        y *= ((getHeight() / 320.0));

        if (Zoom==0){
            canvas.drawBitmap(((PixmapAndroid)pixmap).bitmap, x, y, null);
        }else{
            // As with a source rect, the zoomed copy is centred on the unzoomed one.
            canvas.drawBitmap(Bitmap.createScaledBitmap(((PixmapAndroid)pixmap).bitmap, pixmap.getWidth()+ Zoom, pixmap.getHeight()+ Zoom, false) ,x - (Zoom / 2), y - (Zoom / 2), null);
        }
    }

    /**
     * Placement follows the whole-pixmap rule above. Play then advances the gif's own clock by
     * DeltaTime and resets it to 0 when it wraps, so a clock of 0 or at least the full duration
     * marks the call on which a loop ended.
     */
    @Override
    public boolean DibujoGif(IGif gif, float DeltaTime, int x, int y, GifAndroid.Reproducir Reproducir) {
        if(x == 0){
            x=1;
        }
        if(y == 0){
            y=1;
        }

        x *= ((getWidth() / 480.0));
        y *= ((getHeight() / 320.0));
        gif.Play(canvas, DeltaTime, x, y);
        // Returns true once the requested number of plays has finished
        switch (Reproducir){
            // Loops forever; the caller never gets true.
            case Infinito:
                return false;
            // The count lives on the gif, so it carries across calls and restarts at 0 when true
            // is returned. With 3 frames of 0.25 s and DeltaTime 0.25, each loop ends on every
            // third call, so true comes on the ninth call.
            case Tres:
                if (gif.getTiempoReproducido() >= gif.getDuration() || gif.getTiempoReproducido() == 0) {
                    gif.setCantidadReproducido(gif.getCantidadReproducido() + 1);
                }
                if (gif.getCantidadReproducido() >= 3) {
                    gif.setCantidadReproducido(0);
                    return true;
                }else{
                    return false;
                }
            // Does not touch the count; with the same example it returns true on the third call,
            // and again on each later loop end.
            case Uno:
                if (gif.getTiempoReproducido() >= gif.getDuration() || gif.getTiempoReproducido() == 0) {
                    return true;
                }else{
                    return false;
                }
        }
        // All three current constants return inside the switch; this return only satisfies Java's
        // rule that the method must end in a return.
        return false;
    }

    @Override
    public void DibujoString(String Texto, int Color, int x, int y, int TamanoTexto, boolean Wrap) {
        DibujoString(Texto, Color, x, y, TamanoTexto, Wrap, 0);
    }

    /**
     * Only when both x and y are positive are the position and size multiplied by scaledDensity,
     * with Separacion then added to the size. That size also spaces wrapped lines, e.g. size 14,
     * density 2 and Separacion 4 give 32. Codes 1 to 11 pick fixed colors and any other code a
     * custom ARGB. drawText centres the text on x with y as the baseline.
     */
    @Override
    public void DibujoString(String Texto, int color, int x, int y, int TamanoTexto, boolean Wrap, int Separacion) {
        if(x > 0 && y > 0) {
            x *= ((displayM.scaledDensity));
            y *= ((displayM.scaledDensity));
            TamanoTexto = ((int)(TamanoTexto * displayM.scaledDensity)) + Separacion;
        }

        if(color==1){
            paint.setColor(Color.BLACK);
        }else if(color==2){
            paint.setColor(Color.WHITE);
        }else if(color==3){
            paint.setColor(Color.CYAN);
        }else if(color==4){
            paint.setColor(Color.DKGRAY);
        }else if(color==5){
            paint.setColor(Color.GREEN);
        }else if(color==6){
            paint.setColor(Color.BLUE);
        }else if(color==7){
            paint.setColor(Color.YELLOW);
        }else if(color==8){
            paint.setColor(Color.LTGRAY);
        }else if(color==9){
            paint.setColor(Color.RED);
        }else if(color==10){
            paint.setColor(Color.MAGENTA);
        }else if(color==11){
            paint.setColor(Color.MAGENTA);
        }else{
            paint.setARGB(204,102,70,1);
        }

        // A size of 0 after scaling falls back to 21.
        if (TamanoTexto==0){
            paint.setTextSize(21);
        }else{
            paint.setTextSize(TamanoTexto);
        }

        paint.setTextAlign(Paint.Align.CENTER);
        paint.setFakeBoldText(false);
        paint.clearShadowLayer();

        // With wrap, the text is drawn two words per line
        if(Texto.contains(" ") && Wrap){
            // ParteTexto holds the first word of the pending pair, Palabras the word being read,
            // Palabra whether a pair is half full, and Parte the number of the next line.
            String ParteTexto="" , Palabras="";
            int Palabra=1;
            int Parte=1;
            int LengCaracter = Texto.length();
            // The loop runs one step past the last character so the trailing word and any held
            // word are drawn on that extra step.
            for(int i = 0 ; LengCaracter + 1>i; i++){
                if(LengCaracter == i){
                    Palabras += Texto.substring(i);
                    // For "uno dos tres" at size 20, "uno dos" is drawn at y when the second space
                    // is reached, and "tres" is drawn here at y + 20.
                    String Linea = ParteTexto.equals("") ? Palabras : ParteTexto + " " + Palabras;
                    int ExX=0;
                    if(Parte==1){
                        ExX= 0;
                    }else{
                        ExX=(Parte-1)*TamanoTexto;
                    }
                    canvas.drawText(Linea,x,y + ExX,paint);
                }else{
                    String CaracterString = Texto.substring(i, i + 1);
                    if (CaracterString.equals(" ")) {
                        // A second space completes a pair, which is drawn as one line before the
                        // line number advances. Consecutive spaces count as empty words.
                        if(Palabra > 1){
                            ParteTexto += " " + Palabras;
                            Palabra=1;
                            int ExX=0;
                            if(Parte==1){
                                ExX= 0;
                            }else{
                                ExX=(Parte-1)*TamanoTexto;
                            }
                            canvas.drawText(ParteTexto,x,y + ExX,paint);
                            Parte+=1;
                            ParteTexto="";
                        }else{
                            // First space of a pair: the word just read is held until the next
                            // space.
                            ParteTexto=Palabras;
                            Palabra+=1;
                        }
                        Palabras="";
                    } else {
                        Palabras += Texto.substring(i,i+1);
                    }
                }
            }
        }else{
            canvas.drawText(Texto, x, y, paint);
        }
    }

    @Override
    public void DibujoString(String Texto, int Color, int x, int y, int TamanoTexto, boolean Negrita, boolean Wrap, int colorFondo) {
        DibujoString(Texto, Color, x, y, TamanoTexto, Negrita, Wrap, colorFondo, 0);
    }

    /**
     * Adds an optional background box, bold text and a gray shadow to the text drawing of the
     * seven-argument overload, with the same scaling and wrapping.
     */
    @Override
    public void DibujoString(String Texto, int color, int x, int y, int TamanoTexto, boolean Negrita, boolean Wrap, int colorFondo, int Separacion) {
        if(x > 0 && y > 0) {
            x *= ((displayM.scaledDensity));
            y *= ((displayM.scaledDensity));
            TamanoTexto = ((int)(TamanoTexto * displayM.scaledDensity)) + Separacion;
        }



        // Box sizes use the already scaled text size; the products are integer divisions before
        // being stored as doubles.
        double ActualizarAncho = 0,ActualizarAlto=0;
        // Background rectangle behind the text
        if(colorFondo > 0){
            if(Wrap && Texto.contains(" ")){
                String PrimeraPalabra = "", Palabras="";
                // The first line's two words, joined, set the width. For example, "ab cd ef" gives
                // "abcd ef" and first line "abcd"; "ab cd" is one line, "abcd".
                Palabras = Texto.substring(0, Texto.indexOf(" ")) + Texto.substring(Texto.indexOf(" ") + 1);
                PrimeraPalabra = Palabras.contains(" ") ? Palabras.substring(0, Palabras.indexOf(" ")) : Palabras;
                ActualizarAncho = (PrimeraPalabra.length() + 1) * TamanoTexto / 2;
            }else{
                // Without wrap, e.g. "hola" at size 30: (4 + 1) * 30 / 3 = 50 wide.
                ActualizarAncho = (Texto.length() + 1) * TamanoTexto / 3;
            }

            if(Wrap){
                // With wrap, the box is two text lines high whatever number of lines the text
                // wraps to.
                ActualizarAlto=TamanoTexto*2;
            }else{
                ActualizarAlto=TamanoTexto;
            }

            // Background codes 1-10 use the text palette. Any other positive colorFondo leaves 0,
            // which is fully transparent.
            int Colores = 0;
            if(colorFondo==1){
                Colores=Color.BLACK;
            }else if(colorFondo==2){
                Colores=Color.WHITE;
            }else if(colorFondo==3){
                Colores=Color.CYAN;
            }else if(colorFondo==4){
                Colores=Color.DKGRAY;
            }else if(colorFondo==5){
                Colores=Color.GREEN;
            }else if(colorFondo==6){
                Colores=Color.BLUE;
            }else if(colorFondo==7){
                Colores=Color.YELLOW;
            }else if(colorFondo==8){
                Colores=Color.LTGRAY;
            }else if(colorFondo==9){
                Colores=Color.RED;
            }else if(colorFondo==10){
                Colores=Color.MAGENTA;
            }

            int restarA=0;
            if(Wrap){
                // With wrap, the box moves down by half a line.
                restarA=TamanoTexto/2;
            }

            // Position is converted back out of scaledDensity before DibujoRect applies its own
            // 480x320 scaling. With density 2, x = 200, y = 100, a box of 50x30 and no wrap: left
            // (200 - 25 * 2) / 2 = 75, top (100 - 30) / 2 - 3 - 3 = 29.
            DibujoRect((int)(((x - ((ActualizarAncho/2)*displayM.scaledDensity))) / displayM.scaledDensity),(int) ((((y - ((ActualizarAlto/2)*displayM.scaledDensity) )/ displayM.scaledDensity)+restarA)-3) - (int) (0.1 * ActualizarAlto), (int)ActualizarAncho,(int)ActualizarAlto,Colores);
        }

        // Codes 1 to 10 pick fixed colors; any other code, 11 included, gets ARGB(204, 102, 70,
        // 1).
        if(color==1){
            paint.setColor(Color.BLACK);
        }else if(color==2){
            paint.setColor(Color.WHITE);
        }else if(color==3){
            paint.setColor(Color.CYAN);
        }else if(color==4){
            paint.setColor(Color.DKGRAY);
        }else if(color==5){
            paint.setColor(Color.GREEN);
        }else if(color==6){
            paint.setColor(Color.BLUE);
        }else if(color==7){
            paint.setColor(Color.YELLOW);
        }else if(color==8){
            paint.setColor(Color.LTGRAY);
        }else if(color==9){
            paint.setColor(Color.RED);
        }else if(color==10){
            paint.setColor(Color.MAGENTA);
        }else{
            paint.setARGB(204,102,70,1);
        }
        // Fake bold and the shadow below are set on the shared Paint for each text drawn here; the
        // other DibujoString overload clears both.
        paint.setFakeBoldText(Negrita);

        if (TamanoTexto==0){
            paint.setTextSize(21);
        }else{
            paint.setTextSize(TamanoTexto);
        }

        paint.setTextAlign(Paint.Align.CENTER);
        paint.setShadowLayer(3, 3, 3, Color.GRAY);

        // setElegantTextHeight and setFontFeatureSettings exist only from API 21, hence the
        // LOLLIPOP check; the feature string is passed as is.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            paint.setElegantTextHeight(true);
            paint.setFontFeatureSettings("Font-family: Helvetica, Verdana, sans-serif,Segoe Script");
        }

        // Wraps two words per line exactly as the other overload does, with lines TamanoTexto
        // apart.
        if(Texto.contains(" ") && Wrap){
            String ParteTexto="" , Palabras="";
            int Palabra=1;
            int Parte=1;
            int LengCaracter = Texto.length();
            for(int i = 0 ; LengCaracter + 1 > i; i++){
                if(LengCaracter == i){
                    Palabras += Texto.substring(i);
                    String Linea = ParteTexto.equals("") ? Palabras : ParteTexto + " " + Palabras;
                    int ExX=0;
                    if(Parte==1){
                        ExX= 0;
                    }else{
                        ExX=(Parte-1)*TamanoTexto;
                    }
                    canvas.drawText(Linea,x,y + ExX,paint);
                }else{
                    String CaracterString = Texto.substring(i, i + 1);
                    if (CaracterString.equals(" ")) {
                        if(Palabra > 1){
                            ParteTexto += " " + Palabras;
                            Palabra=1;
                            int ExX=0;
                            if(Parte==1){
                                ExX= 0;
                            }else{
                                ExX=(Parte-1)*TamanoTexto;
                            }
                            canvas.drawText(ParteTexto,x,y + ExX,paint);
                            Parte+=1;
                            ParteTexto="";
                        }else{
                            ParteTexto=Palabras;
                            Palabra+=1;
                        }
                        Palabras="";
                    } else {
                        Palabras += Texto.substring(i,i+1);
                    }
                }
            }
        }else{
            canvas.drawText(Texto, x, y, paint);
        }
    }

    /**
     * Same manager the loaders read from, for callers that open other assets.
     */
    @Override
    public AssetManager getAssets() {
        return assets;
    }
}
