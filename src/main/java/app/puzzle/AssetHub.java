/*
 * Wraps ten libGDX AssetManager instances: one general manager and nine minigame managers. None of
 * them is created here, so callers must supply each through its setter before any load, get or
 * dispose call. Each minigame load method queues that minigame's textures, with linear filtering,
 * and its sounds under its own folder, then blocks in finishLoading until every request is in
 * memory. loadGeneralAssets only queues the shared set and returns at once, leaving the caller to
 * drive loading with update or finishLoading. Screens fetch loaded assets through the getters
 * using the same path string and type queued here, and each dispose method releases one whole
 * manager together with everything it holds.
 */
package app.puzzle;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/*
 * ASSET HUB
 * 
 * Gestión del interfaz de assets
 * 
**/
public class AssetHub {

	/**
	 * Variables
	 */
	private AssetManager generalAssets;
	/**
	 * Each minigame manager starts null and is filled only by its setter. The load and dispose
	 * methods dereference the field directly, so calling one before its setter throws
	 * NullPointerException. Keeping each minigame in its own manager lets that minigame's textures
	 * and sounds be released by disposing one manager, without touching the general set or another
	 * minigame's set.
	 */
	private AssetManager minigame1Assets;
	private AssetManager minigame2Assets;
	private AssetManager minigame3Assets;
	private AssetManager minigame4Assets;
	private AssetManager minigame5Assets;
	private AssetManager minigame6Assets;
	private AssetManager minigame7Assets;
	private AssetManager minigame8Assets;
	private AssetManager minigame9Assets;
	
	/**
	 * Asignación de Assets
	 */
	public AssetManager getMinigame6Assets() {
		// Returns the live field itself, not a copy. Callers read loaded assets with get(path,
		// type), using paths exactly as queued in loadMinigame6Assets, for example
		// get("m6/banana.png", Texture.class). Any other spelling of the path is a different key,
		// and get throws for it.
		return minigame6Assets;
	}
	public AssetManager getMinigame7Assets() {
		// Two paths in minigame 7, such as "m7/bees-min.mp3", are queued as Music rather than
		// Sound, so they must be fetched with Music.class. Asking for Sound.class on that path
		// finds nothing and throws.
		return minigame7Assets;
	}
	public AssetManager getMinigame8Assets() {
		// Returns the same object that disposeMinigame8Assets disposes. A reference a caller keeps
		// after that call points at a manager whose assets have been unloaded.
		return minigame8Assets;
	}
	public AssetManager getMinigame9Assets() {
		// In minigame 9, "m9/congrats.mp3" and "m9/over.mp3" are Music assets while the other two
		// audio files are Sound, so the type passed to get has to match what loadMinigame9Assets
		// queued for each path.
		return minigame9Assets;
	}
	/**
	 * Only stores the reference. Replacing a manager that is already set does not dispose the old
	 * one, so its textures and sounds stay in memory unless disposeGeneralAssets runs before the
	 * swap. Passing null is accepted here and fails later, in the next load or dispose call.
	 */
	public void setGeneralAssets (AssetManager obj){generalAssets=obj;};
	/**
	 * Must run before loadMinigame1Assets, which calls load on this field straight away. The same
	 * rule holds for each setter below and its matching load method.
	 */
	public void setMinigame1Assets (AssetManager obj){minigame1Assets=obj;};
	public void setMinigame2Assets (AssetManager obj){minigame2Assets=obj;};
	public void setMinigame3Assets (AssetManager obj){minigame3Assets=obj;};
	public void setMinigame4Assets (AssetManager obj){minigame4Assets=obj;};
	/**
	 * The manager set here also receives only the minigame 5 folder requests. The slider atlas
	 * "m5/M5slider.pack" is queued on the general manager instead, so disposing this manager
	 * leaves that atlas loaded.
	 */
	public void setMinigame5Assets (AssetManager obj){minigame5Assets=obj;};
	public void setMinigame6Assets (AssetManager obj){minigame6Assets=obj;};
	public void setMinigame7Assets (AssetManager obj){minigame7Assets=obj;};
	public void setMinigame8Assets (AssetManager obj){minigame8Assets=obj;};
	/**
	 * The minigame 9 manager holds dice, key, chest and board textures. Several other m9 files,
	 * the success and failure sounds, info images and button atlases, are queued on the general
	 * manager and outlive disposeMinigame9Assets.
	 */
	public void setMinigame9Assets (AssetManager obj){minigame9Assets=obj;};
	

	/**
 	* Minijuego 1
 	* Método de ayuda para la carga de Assets
 	*/
	
	public void loadMinigame1Assets () {
	 
		// Parametros de filtro
		TextureLoader.TextureParameter param = new TextureLoader.TextureParameter();
		// Linear minification and magnification give bilinear sampling whenever a texture is drawn
		// smaller or larger than its pixel size, instead of the default Nearest filtering. One
		// parameter object is referenced by every texture request in this method, so changing it
		// before finishLoading returns would change how all of them are built.
		param.minFilter = Texture.TextureFilter.Linear;
		param.magFilter = Texture.TextureFilter.Linear;
		
		// Huecos de los nidos
		minigame1Assets.load("m1/mg10_h1-min.png", Texture.class, param);
		minigame1Assets.load("m1/mg10_h2-min.png", Texture.class, param);
		minigame1Assets.load("m1/mg10_h3-min.png", Texture.class, param);
		minigame1Assets.load("m1/mg10_h4-min.png", Texture.class, param);
		minigame1Assets.load("m1/mg10_h5-min.png", Texture.class, param);
		minigame1Assets.load("m1/mg10_h6-min.png", Texture.class, param);
	
		// Texturas principales "mg10_nido = Nido inicial  mg10_fondo = Fondo"
		minigame1Assets.load("m1/mg10_nido-min.png", Texture.class, param);
	    minigame1Assets.load("m1/mg10_fondo-min.png", Texture.class, param);
	
		// Texturas "hroto" uno, dos, tres, etc
		minigame1Assets.load("m1/mg10_hroto1-min.png", Texture.class, param);
		minigame1Assets.load("m1/mg10_hroto2-min.png", Texture.class, param);
		minigame1Assets.load("m1/mg10_hroto3-min.png", Texture.class, param);
		minigame1Assets.load("m1/mg10_hroto4-min.png", Texture.class, param);
		minigame1Assets.load("m1/mg10_hroto5-min.png", Texture.class, param);
		minigame1Assets.load("m1/mg10_hroto6-min.png", Texture.class, param);
		
		// Indicaciones de pulsación
		minigame1Assets.load("m1/tap_u-min.png", Texture.class, param);
		minigame1Assets.load("m1/handok.png", Texture.class, param);
		
		// Reloj
		minigame1Assets.load("m1/clock-min.png", Texture.class, param);
		
		// Cjto de texturas para la animación "hada1" <- "hada1_num de la textura(1,2,3)"
		minigame1Assets.load("m1/mg10_hada1_1-min.png", Texture.class, param);
		minigame1Assets.load("m1/mg10_hada1_2-min.png", Texture.class, param);
		minigame1Assets.load("m1/mg10_hada1_3-min.png", Texture.class, param);
		
		// Cjto de texturas para la animación "hada2" <- "hada2_num de la textura(1,2,3)"
		minigame1Assets.load("m1/mg10_hada2_1-min.png", Texture.class, param);
		minigame1Assets.load("m1/mg10_hada2_2-min.png", Texture.class, param);
		minigame1Assets.load("m1/mg10_hada2_3-min.png", Texture.class, param);
		
		// Cjto de texturas para la animación "hada3" <- "hada3_num de la textura(1,2,3)"
		minigame1Assets.load("m1/mg10_hada3_1-min.png", Texture.class, param);
		minigame1Assets.load("m1/mg10_hada3_2-min.png", Texture.class, param);
		minigame1Assets.load("m1/mg10_hada3_3-min.png", Texture.class, param);
		
		// Cjto de texturas para la animación "hada4" <- "hada4_num de la textura(1,2,3)"
		minigame1Assets.load("m1/mg10_hada4_1-min.png", Texture.class, param);
		minigame1Assets.load("m1/mg10_hada4_2-min.png", Texture.class, param);
		minigame1Assets.load("m1/mg10_hada4_3-min.png", Texture.class, param);
		
		// Cjto de texturas para la animación "hada5" <- "hada5_num de la textura(1,2,3)"
		minigame1Assets.load("m1/mg10_hada5_1-min.png", Texture.class, param);
		minigame1Assets.load("m1/mg10_hada5_2-min.png", Texture.class, param);
		minigame1Assets.load("m1/mg10_hada5_3-min.png", Texture.class, param);
		
		// Cjto de texturas para la animación "hada6" <- "hada6_num de la textura(1,2,3)"
		minigame1Assets.load("m1/mg10_hada6_1-min.png", Texture.class, param);
		minigame1Assets.load("m1/mg10_hada6_2-min.png", Texture.class, param);
		minigame1Assets.load("m1/mg10_hada6_3-min.png", Texture.class, param);

		// Audios
		minigame1Assets.load("m1/mg10_click.mp3", Sound.class);
		minigame1Assets.load("m1/mg10_huevo.mp3", Sound.class);
		minigame1Assets.load("m1/mg10_falling.mp3", Sound.class);
		minigame1Assets.load("m1/mg10_hada.mp3", Sound.class);
		minigame1Assets.load("m1/clock.mp3", Sound.class);
		// This is the last of 41 requests: 35 textures and 6 sounds. The finishLoading call that
		// follows blocks the calling thread until all 41 are loaded, and a missing or unreadable
		// file normally surfaces as an exception from that call instead of a silently absent
		// asset.
		minigame1Assets.load("m1/finreloj-min.mp3", Sound.class);

		// Cargamos todos los assets definidos anteriormente
		minigame1Assets.finishLoading();	
		
	}

	/**
 	* Minijuego 2
 	* Método de ayuda para la carga de Assets
 	*/

	public void loadMinigame2Assets () {
			
		// Parametros de filtro
		TextureLoader.TextureParameter param = new TextureLoader.TextureParameter();
		// Each load method builds its own parameter object with the same filters, so the minigames
		// stay independent; changing one method's filters does not alter textures another method
		// queues.
		param.minFilter = Texture.TextureFilter.Linear;
		param.magFilter = Texture.TextureFilter.Linear;
		
		// Hueso
		minigame2Assets.load("m2/max_b1-min.png", Texture.class, param);
		minigame2Assets.load("m2/max_b2-min.png", Texture.class, param);
		minigame2Assets.load("m2/max_b3-min.png", Texture.class, param);
		minigame2Assets.load("m2/max_b4-min.png", Texture.class, param);
		minigame2Assets.load("m2/max_b5-min.png", Texture.class, param);
		minigame2Assets.load("m2/max_b6-min.png", Texture.class, param);
		minigame2Assets.load("m2/max_b7-min.png", Texture.class, param);
		minigame2Assets.load("m2/max_b8-min.png", Texture.class, param);
		minigame2Assets.load("m2/max_b9-min.png", Texture.class, param);
		minigame2Assets.load("m2/max_b10-min.png", Texture.class, param);
		
		// A standalone texture with no "-min" suffix, fetched as "m2/match.png". A copy of the
		// same name under "m3/" is a separate asset in the minigame 3 manager.
		minigame2Assets.load("m2/match.png", Texture.class, param);
			
		// Texturas de inicio
		minigame2Assets.load("m2/mg2_fondo.png", Texture.class, param);
		// The base background and two numbered variants, three textures in all, queued as separate
		// assets with the same filters.
		minigame2Assets.load("m2/mg2_fondo_1.png", Texture.class, param);
		minigame2Assets.load("m2/mg2_fondo_2.png", Texture.class, param);
		
		// Textura "hroto"
		minigame2Assets.load("m2/mg10_hroto1-min.png", Texture.class, param);
			
		// Mano que se pulsa
		minigame2Assets.load("m2/handok.png", Texture.class, param);
						
		// Hada
		minigame2Assets.load("m2/had_d.png", Texture.class, param);
		
		// Cjto de texturas para la animación "hada" <- "hada1_num de la textura(1,2,3)"
		minigame2Assets.load("m2/mg10_hada1_1-min.png", Texture.class, param);
		// One three-frame set, frames 1 to 3. These files live under "m2/" and belong to this
		// manager, so disposing minigame 1 does not affect them even though the names match.
		minigame2Assets.load("m2/mg10_hada1_2-min.png", Texture.class, param);
		minigame2Assets.load("m2/mg10_hada1_3-min.png", Texture.class, param);
	
		// Audio			
		minigame2Assets.load("m2/Fallo-min.mp3", Sound.class);	
		minigame2Assets.load("m2/Multiplicar-min.mp3", Sound.class);	
		minigame2Assets.load("m2/bubble.mp3", Sound.class);
		// Last of 24 requests: 20 textures and 4 sounds. finishLoading then waits for all of them
		// before returning to the caller.
		minigame2Assets.load("m2/Fin-min.mp3", Sound.class);
			
		// Cargamos todos los assets definidos anteriormente
		minigame2Assets.finishLoading();
	
	}
	
	/**
 	* Minijuego 3
 	* Método de ayuda para la carga de Assets 
 	*/

	public void loadMinigame3Assets () {
			
		// Parametros de filtro
		TextureLoader.TextureParameter param = new TextureLoader.TextureParameter();
		// Same linear-filter settings as the other minigames, created fresh for this call.
		param.minFilter = Texture.TextureFilter.Linear;
		param.magFilter = Texture.TextureFilter.Linear;
	
		// Hueso
		minigame3Assets.load("m3/max_b1-min.png", Texture.class, param);
		// Ten numbered frames, 1 to 10, matching the minigame 2 layout but read from the "m3/"
		// folder.
		minigame3Assets.load("m3/max_b2-min.png", Texture.class, param);
		minigame3Assets.load("m3/max_b3-min.png", Texture.class, param);
		minigame3Assets.load("m3/max_b4-min.png", Texture.class, param);
		minigame3Assets.load("m3/max_b5-min.png", Texture.class, param);
		minigame3Assets.load("m3/max_b6-min.png", Texture.class, param);
		minigame3Assets.load("m3/max_b7-min.png", Texture.class, param);
		minigame3Assets.load("m3/max_b8-min.png", Texture.class, param);
		minigame3Assets.load("m3/max_b9-min.png", Texture.class, param);
		minigame3Assets.load("m3/max_b10-min.png", Texture.class, param);
		
		// Standalone texture, fetched as "m3/match.png".
		minigame3Assets.load("m3/match.png", Texture.class, param);
			
		// Texturas de inicio		
		minigame3Assets.load("m3/mg3_fondo.png", Texture.class, param);
		// Two backgrounds here, the base one and variant 2; unlike minigame 2 there is no variant
		// numbered 1, so "m3/mg3_fondo_1.png" cannot be fetched.
		minigame3Assets.load("m3/mg3_fondo_2.png", Texture.class, param);
		
		// Textura "hroto"
		minigame3Assets.load("m3/mg10_hroto1-min.png", Texture.class, param);
			
		// Manos
		minigame3Assets.load("m3/handu.png", Texture.class, param);
		// The pair handu and handd are two separate textures, each fetched under its own path.
		minigame3Assets.load("m3/handd.png", Texture.class, param);
						
		// Cjto de texturas para la animación "hada" <- "hada1_num de la textura(1,2,3)"
		minigame3Assets.load("m3/mg10_hada1_1-min.png", Texture.class, param);
		// One three-frame set, frames 1 to 3, in this manager.
		minigame3Assets.load("m3/mg10_hada1_2-min.png", Texture.class, param);
		minigame3Assets.load("m3/mg10_hada1_3-min.png", Texture.class, param);
	
		// Audio			
		minigame3Assets.load("m3/Fallo-min.mp3", Sound.class);	
		// The same four sound names as minigame 2, each loaded again from "m3/" into this manager.
		minigame3Assets.load("m3/Multiplicar-min.mp3", Sound.class);	
		minigame3Assets.load("m3/bubble.mp3", Sound.class);
		// Last of 23 requests: 19 textures and 4 sounds. The blocking finishLoading follows.
		minigame3Assets.load("m3/Fin-min.mp3", Sound.class);
			
		// Cargamos todos los assets definidos anteriormente
		minigame3Assets.finishLoading();

	}

	/**
 	* Minijuego 4
 	* Método de ayuda para la carga de Assets 
 	*/

	public void loadMinigame4Assets () {
			
		// Parametros de filtro
		TextureLoader.TextureParameter param = new TextureLoader.TextureParameter();
		// Linear filtering again, with a parameter object local to this call.
		param.minFilter = Texture.TextureFilter.Linear;
		param.magFilter = Texture.TextureFilter.Linear;

		// Hueso
		minigame4Assets.load("m4/max_b1-min.png", Texture.class, param);
		// Ten numbered frames, 1 to 10, read from "m4/".
		minigame4Assets.load("m4/max_b2-min.png", Texture.class, param);
		minigame4Assets.load("m4/max_b3-min.png", Texture.class, param);
		minigame4Assets.load("m4/max_b4-min.png", Texture.class, param);
		minigame4Assets.load("m4/max_b5-min.png", Texture.class, param);
		minigame4Assets.load("m4/max_b6-min.png", Texture.class, param);
		minigame4Assets.load("m4/max_b7-min.png", Texture.class, param);
		minigame4Assets.load("m4/max_b8-min.png", Texture.class, param);
		minigame4Assets.load("m4/max_b9-min.png", Texture.class, param);
		minigame4Assets.load("m4/max_b10-min.png", Texture.class, param);
			
		// Texturas
		minigame4Assets.load("m4/mg4_fondo.png", Texture.class, param);
	
		// Mano que se pulsa
		minigame4Assets.load("m4/handu.png", Texture.class, param);
	
		// Cjto de texturas para la animación "hada" <- "hada1_num de la textura(1,2,3)"
		minigame4Assets.load("m4/mg10_hada1_1-min.png", Texture.class, param);
		// One three-frame set, frames 1 to 3.
		minigame4Assets.load("m4/mg10_hada1_2-min.png", Texture.class, param);
		minigame4Assets.load("m4/mg10_hada1_3-min.png", Texture.class, param);
	
		// Audio	
		minigame4Assets.load("m4/Fallo-min.mp3", Sound.class);	
		// Same four sound names as minigames 2 and 3, loaded separately into this manager.
		minigame4Assets.load("m4/Multiplicar-min.mp3", Sound.class);	
		minigame4Assets.load("m4/bubble.mp3", Sound.class);
		// Last of 19 requests: 15 textures and 4 sounds, after which finishLoading blocks until
		// all are ready.
		minigame4Assets.load("m4/Fin-min.mp3", Sound.class);
			
		// Cargamos todos los assets definidos anteriormente
		minigame4Assets.finishLoading();
		
	}

	/**
 	* Minijuego 5
 	* Método de ayuda para la carga de Assets 
 	*/
	
	public void loadMinigame5Assets () {
	 
		// Parametros de filtro
		TextureLoader.TextureParameter param = new TextureLoader.TextureParameter();
		// Linear filtering for every texture queued below, with no parameter passed for the
		// sounds.
		param.minFilter = Texture.TextureFilter.Linear;
		param.magFilter = Texture.TextureFilter.Linear;
			
		// Cargamos audio
		minigame5Assets.load("m5/doblerebote.mp3", Sound.class);
		minigame5Assets.load("m5/yes.mp3", Sound.class);
		minigame5Assets.load("m5/salida.mp3", Sound.class);	
		minigame5Assets.load("m5/incorrecto.mp3", Sound.class);	
			
			
		// Texturas
		minigame5Assets.load("m5/m5fondo.png", Texture.class, param);
		// Six standalone textures. The "m5/" folder makes "m5/mal.png" a different key from the
		// "mal.png" queued on the general manager.
		minigame5Assets.load("m5/bien.png", Texture.class, param);
		minigame5Assets.load("m5/mal.png", Texture.class, param);
		minigame5Assets.load("m5/warning.png", Texture.class, param);	
		minigame5Assets.load("m5/paleta.png", Texture.class, param);
		minigame5Assets.load("m5/finger.png", Texture.class, param);
		
		// Animaciones
		minigame5Assets.load("m5/anim_a1.png", Texture.class, param);	
		minigame5Assets.load("m5/anim_a2.png", Texture.class, param);	
		minigame5Assets.load("m5/anim_a3.png", Texture.class, param);	
		minigame5Assets.load("m5/anim_a4.png", Texture.class, param);	
		minigame5Assets.load("m5/anim_a5.png", Texture.class, param);	
			
		// Texturas de fallo
		minigame5Assets.load("m5/fallo1.png", Texture.class, param);	
		minigame5Assets.load("m5/fallo2.png", Texture.class, param);	
		minigame5Assets.load("m5/fallo3.png", Texture.class, param);	
		minigame5Assets.load("m5/fallo4.png", Texture.class, param);	
		minigame5Assets.load("m5/fallo5.png", Texture.class, param);	
			
		// Texturas de los huevos
		minigame5Assets.load("m5/egg-1.png", Texture.class, param);	
		minigame5Assets.load("m5/egg-2.png", Texture.class, param);	
		minigame5Assets.load("m5/egg-3.png", Texture.class, param);	
		minigame5Assets.load("m5/egg-4.png", Texture.class, param);	
		minigame5Assets.load("m5/egg-5.png", Texture.class, param);	
		minigame5Assets.load("m5/egg-6.png", Texture.class, param);	
		minigame5Assets.load("m5/egg-7.png", Texture.class, param);	
		// Last of 28 requests: 24 textures and 4 sounds. The M5slider atlas is not among them; it
		// lives in the general manager.
		minigame5Assets.load("m5/egg-8.png", Texture.class, param);	

		// Cargamos todos los assets definidos anteriormente
		minigame5Assets.finishLoading();
	
	}

	/**
 	* Minijuego 6
 	* Método de ayuda para la carga de Assets 
 	*/
	

	public void loadMinigame6Assets () {
	 
		// Parametros de filtro
		TextureLoader.TextureParameter param = new TextureLoader.TextureParameter();
		// Linear filtering shared by all 150 texture requests of this method.
		param.minFilter = Texture.TextureFilter.Linear;
		param.magFilter = Texture.TextureFilter.Linear;

		// Cargamos audio
		minigame6Assets.load("m6/doblerebote.mp3", Sound.class);
		minigame6Assets.load("m6/yes.mp3", Sound.class);
		minigame6Assets.load("m6/salida.mp3", Sound.class);	
		minigame6Assets.load("m6/incorrecto.mp3", Sound.class);	
			
		// Texturas
		minigame6Assets.load("m6/m6fondo-min.png", Texture.class, param);
		minigame6Assets.load("m6/bien.png", Texture.class, param);
		minigame6Assets.load("m6/mal.png", Texture.class, param);
		minigame6Assets.load("m6/banana.png", Texture.class, param);	
		minigame6Assets.load("m6/vine-1-min.png", Texture.class, param);
		minigame6Assets.load("m6/shape1-min.png", Texture.class, param);
			
		// Efectos de sonido
		minigame6Assets.load("m6/Clickbuton.mp3", Sound.class);
		minigame6Assets.load("m6/platano.mp3", Sound.class);
		minigame6Assets.load("m6/Hit214.mp3", Sound.class);
		minigame6Assets.load("m6/happymonkey.mp3", Sound.class);
		minigame6Assets.load("m6/falling.mp3", Sound.class);
			
		//Botones disparar
		minigame6Assets.load("m6/Sb1.png", Texture.class, param);
		minigame6Assets.load("m6/Sb2.png", Texture.class, param);
		minigame6Assets.load("m6/Sb3.png", Texture.class, param);
		minigame6Assets.load("m6/Sb4.png", Texture.class, param);
		minigame6Assets.load("m6/shot.png", Texture.class, param);

		//MONO
		minigame6Assets.load("m6/m_idle-1-min.png", Texture.class, param);
		minigame6Assets.load("m6/m_idle-2-min.png", Texture.class, param);
		minigame6Assets.load("m6/m_idle-3-min.png", Texture.class, param);
		minigame6Assets.load("m6/m_idle-4-min.png", Texture.class, param);
		minigame6Assets.load("m6/m_idle-5-min.png", Texture.class, param);
		minigame6Assets.load("m6/m_idle-6-min.png", Texture.class, param);
		minigame6Assets.load("m6/m_idle-7-min.png", Texture.class, param);
		minigame6Assets.load("m6/m_idle-8-min.png", Texture.class, param);
		minigame6Assets.load("m6/m_idle-9-min.png", Texture.class, param);
		minigame6Assets.load("m6/m_idle-10-min.png", Texture.class, param);
		minigame6Assets.load("m6/m_idle-11-min.png", Texture.class, param);
		minigame6Assets.load("m6/m_idle-12-min.png", Texture.class, param);
		minigame6Assets.load("m6/m_idle-13-min.png", Texture.class, param);	
		minigame6Assets.load("m6/m_idle-14-min.png", Texture.class, param);
		minigame6Assets.load("m6/m_idle-15-min.png", Texture.class, param);
		minigame6Assets.load("m6/m_idle-16-min.png", Texture.class, param);
		minigame6Assets.load("m6/m_idle-17-min.png", Texture.class, param);
		minigame6Assets.load("m6/m_idle-18-min.png", Texture.class, param);
		minigame6Assets.load("m6/m_idle-19-min.png", Texture.class, param);
		minigame6Assets.load("m6/m_idle-20-min.png", Texture.class, param);
		
		// Ten frames, 1 to 10.
		minigame6Assets.load("m6/m_ud-1-min.png", Texture.class, param);
		minigame6Assets.load("m6/m_ud-2-min.png", Texture.class, param);
		minigame6Assets.load("m6/m_ud-3-min.png", Texture.class, param);
		minigame6Assets.load("m6/m_ud-4-min.png", Texture.class, param);
		minigame6Assets.load("m6/m_ud-5-min.png", Texture.class, param);
		minigame6Assets.load("m6/m_ud-6-min.png", Texture.class, param);
		minigame6Assets.load("m6/m_ud-7-min.png", Texture.class, param);
		minigame6Assets.load("m6/m_ud-8-min.png", Texture.class, param);
		minigame6Assets.load("m6/m_ud-9-min.png", Texture.class, param);
		minigame6Assets.load("m6/m_ud-10-min.png", Texture.class, param);

		// Ten frames, 1 to 10.
		minigame6Assets.load("m6/m_sh-1-min.png", Texture.class, param);
		minigame6Assets.load("m6/m_sh-2-min.png", Texture.class, param);
		minigame6Assets.load("m6/m_sh-3-min.png", Texture.class, param);
		minigame6Assets.load("m6/m_sh-4-min.png", Texture.class, param);
		minigame6Assets.load("m6/m_sh-5-min.png", Texture.class, param);
		minigame6Assets.load("m6/m_sh-6-min.png", Texture.class, param);
		minigame6Assets.load("m6/m_sh-7-min.png", Texture.class, param);
		minigame6Assets.load("m6/m_sh-8-min.png", Texture.class, param);
		minigame6Assets.load("m6/m_sh-9-min.png", Texture.class, param);
		minigame6Assets.load("m6/m_sh-10-min.png", Texture.class, param);

		// Twenty frames, 1 to 20.
		minigame6Assets.load("m6/m_fall-1-min.png", Texture.class, param);
		minigame6Assets.load("m6/m_fall-2-min.png", Texture.class, param);
		minigame6Assets.load("m6/m_fall-3-min.png", Texture.class, param);
		minigame6Assets.load("m6/m_fall-4-min.png", Texture.class, param);
		minigame6Assets.load("m6/m_fall-5-min.png", Texture.class, param);
		minigame6Assets.load("m6/m_fall-6-min.png", Texture.class, param);
		minigame6Assets.load("m6/m_fall-7-min.png", Texture.class, param);
		minigame6Assets.load("m6/m_fall-8-min.png", Texture.class, param);
		minigame6Assets.load("m6/m_fall-9-min.png", Texture.class, param);
		minigame6Assets.load("m6/m_fall-10-min.png", Texture.class, param);
		minigame6Assets.load("m6/m_fall-11-min.png", Texture.class, param);
		minigame6Assets.load("m6/m_fall-12-min.png", Texture.class, param);
		minigame6Assets.load("m6/m_fall-13-min.png", Texture.class, param);
		minigame6Assets.load("m6/m_fall-14-min.png", Texture.class, param);
		minigame6Assets.load("m6/m_fall-15-min.png", Texture.class, param);
		minigame6Assets.load("m6/m_fall-16-min.png", Texture.class, param);
		minigame6Assets.load("m6/m_fall-17-min.png", Texture.class, param);
		minigame6Assets.load("m6/m_fall-18-min.png", Texture.class, param);
		minigame6Assets.load("m6/m_fall-19-min.png", Texture.class, param);
		minigame6Assets.load("m6/m_fall-20-min.png", Texture.class, param);
			
		// Twelve frames, 1 to 12.
		minigame6Assets.load("m6/m_ok-1-min.png", Texture.class, param);
		minigame6Assets.load("m6/m_ok-2-min.png", Texture.class, param);
		minigame6Assets.load("m6/m_ok-3-min.png", Texture.class, param);
		minigame6Assets.load("m6/m_ok-4-min.png", Texture.class, param);
		minigame6Assets.load("m6/m_ok-5-min.png", Texture.class, param);
		minigame6Assets.load("m6/m_ok-6-min.png", Texture.class, param);
		minigame6Assets.load("m6/m_ok-7-min.png", Texture.class, param);
		minigame6Assets.load("m6/m_ok-8-min.png", Texture.class, param);
		minigame6Assets.load("m6/m_ok-9-min.png", Texture.class, param);
		minigame6Assets.load("m6/m_ok-10-min.png", Texture.class, param);
		minigame6Assets.load("m6/m_ok-11-min.png", Texture.class, param);
		minigame6Assets.load("m6/m_ok-12-min.png", Texture.class, param);
		
		//Ramas
		minigame6Assets.load("m6/Rama-1.png", Texture.class, param);	
		minigame6Assets.load("m6/Rama-2.png", Texture.class, param);	
		minigame6Assets.load("m6/Rama-3.png", Texture.class, param);	
		minigame6Assets.load("m6/Rama-4.png", Texture.class, param);	
		
		// Animaciones "ca1" a "ca4"
		minigame6Assets.load("m6/ca1-1-min.png", Texture.class, param);
		minigame6Assets.load("m6/ca1-2-min.png", Texture.class, param);
		minigame6Assets.load("m6/ca1-3-min.png", Texture.class, param);
		minigame6Assets.load("m6/ca1-4-min.png", Texture.class, param);
		minigame6Assets.load("m6/ca1-5-min.png", Texture.class, param);
		minigame6Assets.load("m6/ca1-6-min.png", Texture.class, param);
		minigame6Assets.load("m6/ca1-7-min.png", Texture.class, param);
		minigame6Assets.load("m6/ca1-8-min.png", Texture.class, param);
		minigame6Assets.load("m6/ca1-9-min.png", Texture.class, param);
		minigame6Assets.load("m6/ca1-10-min.png", Texture.class, param);
		minigame6Assets.load("m6/ca1-11-min.png", Texture.class, param);
		minigame6Assets.load("m6/ca1-12-min.png", Texture.class, param);
		
		// Group ca2, twelve frames, same layout as ca1.
		minigame6Assets.load("m6/ca2-1-min.png", Texture.class, param);
		minigame6Assets.load("m6/ca2-2-min.png", Texture.class, param);
		minigame6Assets.load("m6/ca2-3-min.png", Texture.class, param);
		minigame6Assets.load("m6/ca2-4-min.png", Texture.class, param);
		minigame6Assets.load("m6/ca2-5-min.png", Texture.class, param);
		minigame6Assets.load("m6/ca2-6-min.png", Texture.class, param);
		minigame6Assets.load("m6/ca2-7-min.png", Texture.class, param);
		minigame6Assets.load("m6/ca2-8-min.png", Texture.class, param);
		minigame6Assets.load("m6/ca2-9-min.png", Texture.class, param);
		minigame6Assets.load("m6/ca2-10-min.png", Texture.class, param);
		minigame6Assets.load("m6/ca2-11-min.png", Texture.class, param);
		minigame6Assets.load("m6/ca2-12-min.png", Texture.class, param);
		
		// Group ca3, twelve frames.
		minigame6Assets.load("m6/ca3-1-min.png", Texture.class, param);
		minigame6Assets.load("m6/ca3-2-min.png", Texture.class, param);
		minigame6Assets.load("m6/ca3-3-min.png", Texture.class, param);
		minigame6Assets.load("m6/ca3-4-min.png", Texture.class, param);
		minigame6Assets.load("m6/ca3-5-min.png", Texture.class, param);
		minigame6Assets.load("m6/ca3-6-min.png", Texture.class, param);
		minigame6Assets.load("m6/ca3-7-min.png", Texture.class, param);
		minigame6Assets.load("m6/ca3-8-min.png", Texture.class, param);
		minigame6Assets.load("m6/ca3-9-min.png", Texture.class, param);
		minigame6Assets.load("m6/ca3-10-min.png", Texture.class, param);
		minigame6Assets.load("m6/ca3-11-min.png", Texture.class, param);
		minigame6Assets.load("m6/ca3-12-min.png", Texture.class, param);
		
		// Group ca4, twelve frames; group numbers stop at 4.
		minigame6Assets.load("m6/ca4-1-min.png", Texture.class, param);
		minigame6Assets.load("m6/ca4-2-min.png", Texture.class, param);
		minigame6Assets.load("m6/ca4-3-min.png", Texture.class, param);
		minigame6Assets.load("m6/ca4-4-min.png", Texture.class, param);
		minigame6Assets.load("m6/ca4-5-min.png", Texture.class, param);
		minigame6Assets.load("m6/ca4-6-min.png", Texture.class, param);
		minigame6Assets.load("m6/ca4-7-min.png", Texture.class, param);
		minigame6Assets.load("m6/ca4-8-min.png", Texture.class, param);
		minigame6Assets.load("m6/ca4-9-min.png", Texture.class, param);
		minigame6Assets.load("m6/ca4-10-min.png", Texture.class, param);
		minigame6Assets.load("m6/ca4-11-min.png", Texture.class, param);
		minigame6Assets.load("m6/ca4-12-min.png", Texture.class, param);
		
		// Animaciones "cad1" a "cad4"
		minigame6Assets.load("m6/cad1-1-min.png", Texture.class, param);
		minigame6Assets.load("m6/cad1-2-min.png", Texture.class, param);
		minigame6Assets.load("m6/cad1-3-min.png", Texture.class, param);
		minigame6Assets.load("m6/cad1-4-min.png", Texture.class, param);
		minigame6Assets.load("m6/cad1-5-min.png", Texture.class, param);
		
		// Group cad2, five frames.
		minigame6Assets.load("m6/cad2-1-min.png", Texture.class, param);
		minigame6Assets.load("m6/cad2-2-min.png", Texture.class, param);
		minigame6Assets.load("m6/cad2-3-min.png", Texture.class, param);
		minigame6Assets.load("m6/cad2-4-min.png", Texture.class, param);
		minigame6Assets.load("m6/cad2-5-min.png", Texture.class, param);
		
		// Group cad3, five frames.
		minigame6Assets.load("m6/cad3-1-min.png", Texture.class, param);
		minigame6Assets.load("m6/cad3-2-min.png", Texture.class, param);
		minigame6Assets.load("m6/cad3-3-min.png", Texture.class, param);
		minigame6Assets.load("m6/cad3-4-min.png", Texture.class, param);
		minigame6Assets.load("m6/cad3-5-min.png", Texture.class, param);
		
		// Group cad4, five frames.
		minigame6Assets.load("m6/cad4-1-min.png", Texture.class, param);
		minigame6Assets.load("m6/cad4-2-min.png", Texture.class, param);
		minigame6Assets.load("m6/cad4-3-min.png", Texture.class, param);
		minigame6Assets.load("m6/cad4-4-min.png", Texture.class, param);
		// Last of 164 requests: 155 textures and 9 sounds. This is the largest minigame set, so
		// the finishLoading that follows blocks the longest of the nine load methods.
		minigame6Assets.load("m6/cad4-5-min.png", Texture.class, param);
			
		// Cargamos todos los assets definidos anteriormente
		minigame6Assets.finishLoading();	
	}


	/**
 	* Minijuego 7
 	* Método de ayuda para la carga de Assets 
 	*/
	

	public void loadMinigame7Assets () {
	 
		// Parametros de filtro
		TextureLoader.TextureParameter param = new TextureLoader.TextureParameter();
		// Linear filtering for the textures below; the sounds and the Music asset take no
		// parameter.
		param.minFilter = Texture.TextureFilter.Linear;
		param.magFilter = Texture.TextureFilter.Linear;
			
		// Cargamos audio
		minigame7Assets.load("m7/doblerebote.mp3", Sound.class);
		minigame7Assets.load("m7/yes.mp3", Sound.class);
		minigame7Assets.load("m7/salida.mp3", Sound.class);	
		minigame7Assets.load("m7/incorrecto.mp3", Sound.class);	
			
		// Texturas
		minigame7Assets.load("m7/m7fondo-min.png", Texture.class, param);
		minigame7Assets.load("m7/bien.png", Texture.class, param);
		minigame7Assets.load("m7/mal.png", Texture.class, param);
		minigame7Assets.load("m7/smell.png", Texture.class, param);	
		minigame7Assets.load("m7/shape1-min.png", Texture.class, param);
			
		// Efectos de sonido
		minigame7Assets.load("m7/Clickbuton.mp3", Sound.class);
		minigame7Assets.load("m7/spray.mp3", Sound.class);
		minigame7Assets.load("m7/Hit214.mp3", Sound.class);
		minigame7Assets.load("m7/happy.mp3", Sound.class);
		minigame7Assets.load("m7/falling.mp3", Sound.class);
		minigame7Assets.load("m7/golpe.mp3", Sound.class);
		// Music is streamed from the file rather than decoded into memory up front, so it suits
		// long or looping audio. It must be fetched with Music.class, and disposing this manager
		// stops and frees it.
		minigame7Assets.load("m7/bees-min.mp3", Music.class);		
			
		// Disparadores
		minigame7Assets.load("m7/Sb1.png", Texture.class, param);
		minigame7Assets.load("m7/Sb2.png", Texture.class, param);
		minigame7Assets.load("m7/Sb3.png", Texture.class, param);
		minigame7Assets.load("m7/Sb4.png", Texture.class, param);
		minigame7Assets.load("m7/shot.png", Texture.class, param);
			
		// Cargamos todas las texturas para las animaciones
		minigame7Assets.load("m7/i1-1-min.png", Texture.class, param);
		minigame7Assets.load("m7/i1-2-min.png", Texture.class, param);
		minigame7Assets.load("m7/i1-3-min.png", Texture.class, param);
		minigame7Assets.load("m7/i1-4-min.png", Texture.class, param);
		minigame7Assets.load("m7/i1-5-min.png", Texture.class, param);
		minigame7Assets.load("m7/i1-6-min.png", Texture.class, param);
		minigame7Assets.load("m7/i1-7-min.png", Texture.class, param);
		minigame7Assets.load("m7/i1-8-min.png", Texture.class, param);
		minigame7Assets.load("m7/i1-9-min.png", Texture.class, param);
		minigame7Assets.load("m7/i1-10-min.png", Texture.class, param);
		minigame7Assets.load("m7/i1-11-min.png", Texture.class, param);	
		minigame7Assets.load("m7/i1-12-min.png", Texture.class, param);
		minigame7Assets.load("m7/i1-13-min.png", Texture.class, param);
		minigame7Assets.load("m7/i1-14-min.png", Texture.class, param);
		minigame7Assets.load("m7/i1-15-min.png", Texture.class, param);
		minigame7Assets.load("m7/i1-16-min.png", Texture.class, param);
		minigame7Assets.load("m7/i1-17-min.png", Texture.class, param);
		minigame7Assets.load("m7/i1-18-min.png", Texture.class, param);
		minigame7Assets.load("m7/i1-19-min.png", Texture.class, param);
		minigame7Assets.load("m7/i1-20-min.png", Texture.class, param);
		
		// Twelve frames, 1 to 12.
		minigame7Assets.load("m7/w-1-min.png", Texture.class, param);
		minigame7Assets.load("m7/w-2-min.png", Texture.class, param);
		minigame7Assets.load("m7/w-3-min.png", Texture.class, param);
		minigame7Assets.load("m7/w-4-min.png", Texture.class, param);
		minigame7Assets.load("m7/w-5-min.png", Texture.class, param);
		minigame7Assets.load("m7/w-6-min.png", Texture.class, param);
		minigame7Assets.load("m7/w-7-min.png", Texture.class, param);
		minigame7Assets.load("m7/w-8-min.png", Texture.class, param);
		minigame7Assets.load("m7/w-9-min.png", Texture.class, param);
		minigame7Assets.load("m7/w-10-min.png", Texture.class, param);
		minigame7Assets.load("m7/w-11-min.png", Texture.class, param);	
		minigame7Assets.load("m7/w-12-min.png", Texture.class, param);
			
		// Ten frames, 1 to 10.
		minigame7Assets.load("m7/sh-1-min.png", Texture.class, param);
		minigame7Assets.load("m7/sh-2-min.png", Texture.class, param);
		minigame7Assets.load("m7/sh-3-min.png", Texture.class, param);
		minigame7Assets.load("m7/sh-4-min.png", Texture.class, param);
		minigame7Assets.load("m7/sh-5-min.png", Texture.class, param);
		minigame7Assets.load("m7/sh-6-min.png", Texture.class, param);
		minigame7Assets.load("m7/sh-7-min.png", Texture.class, param);
		minigame7Assets.load("m7/sh-8-min.png", Texture.class, param);
		minigame7Assets.load("m7/sh-9-min.png", Texture.class, param);
		minigame7Assets.load("m7/sh-10-min.png", Texture.class, param);
			
		// Sixteen frames, 1 to 16.
		minigame7Assets.load("m7/f-1-min.png", Texture.class, param);
		minigame7Assets.load("m7/f-2-min.png", Texture.class, param);
		minigame7Assets.load("m7/f-3-min.png", Texture.class, param);
		minigame7Assets.load("m7/f-4-min.png", Texture.class, param);
		minigame7Assets.load("m7/f-5-min.png", Texture.class, param);
		minigame7Assets.load("m7/f-6-min.png", Texture.class, param);
		minigame7Assets.load("m7/f-7-min.png", Texture.class, param);
		minigame7Assets.load("m7/f-8-min.png", Texture.class, param);
		minigame7Assets.load("m7/f-9-min.png", Texture.class, param);	
		minigame7Assets.load("m7/f-10-min.png", Texture.class, param);
		minigame7Assets.load("m7/f-11-min.png", Texture.class, param);
		minigame7Assets.load("m7/f-12-min.png", Texture.class, param);
		minigame7Assets.load("m7/f-13-min.png", Texture.class, param);
		minigame7Assets.load("m7/f-14-min.png", Texture.class, param);
		minigame7Assets.load("m7/f-15-min.png", Texture.class, param);
		minigame7Assets.load("m7/f-16-min.png", Texture.class, param);
		
		// Ten frames, 1 to 10.
		minigame7Assets.load("m7/o1-1-min.png", Texture.class, param);
		minigame7Assets.load("m7/o1-2-min.png", Texture.class, param);
		minigame7Assets.load("m7/o1-3-min.png", Texture.class, param);
		minigame7Assets.load("m7/o1-4-min.png", Texture.class, param);
		minigame7Assets.load("m7/o1-5-min.png", Texture.class, param);
		minigame7Assets.load("m7/o1-6-min.png", Texture.class, param);
		minigame7Assets.load("m7/o1-7-min.png", Texture.class, param);
		minigame7Assets.load("m7/o1-8-min.png", Texture.class, param);
		minigame7Assets.load("m7/o1-9-min.png", Texture.class, param);
		minigame7Assets.load("m7/o1-10-min.png", Texture.class, param);
		
		// A group with a single frame, numbered 1.
		minigame7Assets.load("m7/p0-1-min.png", Texture.class, param);
		
		// Twenty frames, 1 to 20.
		minigame7Assets.load("m7/p1-1-min.png", Texture.class, param);
		minigame7Assets.load("m7/p1-2-min.png", Texture.class, param);
		minigame7Assets.load("m7/p1-3-min.png", Texture.class, param);
		minigame7Assets.load("m7/p1-4-min.png", Texture.class, param);
		minigame7Assets.load("m7/p1-5-min.png", Texture.class, param);
		minigame7Assets.load("m7/p1-6-min.png", Texture.class, param);
		minigame7Assets.load("m7/p1-7-min.png", Texture.class, param);
		minigame7Assets.load("m7/p1-8-min.png", Texture.class, param);
		minigame7Assets.load("m7/p1-9-min.png", Texture.class, param);
		minigame7Assets.load("m7/p1-10-min.png", Texture.class, param);
		minigame7Assets.load("m7/p1-11-min.png", Texture.class, param);
		minigame7Assets.load("m7/p1-12-min.png", Texture.class, param);
		minigame7Assets.load("m7/p1-13-min.png", Texture.class, param);
		minigame7Assets.load("m7/p1-14-min.png", Texture.class, param);
		minigame7Assets.load("m7/p1-15-min.png", Texture.class, param);
		minigame7Assets.load("m7/p1-16-min.png", Texture.class, param);
		minigame7Assets.load("m7/p1-17-min.png", Texture.class, param);
		minigame7Assets.load("m7/p1-18-min.png", Texture.class, param);
		minigame7Assets.load("m7/p1-19-min.png", Texture.class, param);
		// Last of 110 requests: 99 textures, 10 sounds and 1 Music asset. finishLoading then waits
		// for all of them.
		minigame7Assets.load("m7/p1-20-min.png", Texture.class, param);
			
		// Cargamos todos los assets definidos anteriormente
		minigame7Assets.finishLoading();	

	}


	/**
 	* Minijuego 8
 	* Método de ayuda para la carga de Assets 
 	*/
		public void loadMinigame8Assets () {
	 
			// Parametros de filtro
			TextureLoader.TextureParameter param = new TextureLoader.TextureParameter();
			// Linear filtering for this set, created fresh for this call.
			param.minFilter = Texture.TextureFilter.Linear;
			param.magFilter = Texture.TextureFilter.Linear;		
			
			// Textures and sounds are interleaved in this block. Each request is keyed by path and
			// type, so the order has no effect on what can be fetched once loading ends.
			minigame8Assets.load("m8/smell.png", Texture.class, param);	
			minigame8Assets.load("m8/smellg.png", Texture.class, param);
			// A Sound request placed among textures; it is fetched with Sound.class under
			// "m8/Roca.mp3".
			minigame8Assets.load("m8/Roca.mp3", Sound.class);
			minigame8Assets.load("m8/boom1.png", Texture.class, param);	
			minigame8Assets.load("m8/boom2.png", Texture.class, param);	
			minigame8Assets.load("m8/bien.png", Texture.class, param);
			minigame8Assets.load("m8/mal.png", Texture.class, param);
			
			// Two single textures, "m8/shot.png" and "m8/shot1.png", are queued separately and
			// fetched by their own paths.
			minigame8Assets.load("m8/shot.png", Texture.class, param);
			minigame8Assets.load("m8/shot1.png", Texture.class, param);
			minigame8Assets.load("m8/m8fondo-min.png", Texture.class, param);
			minigame8Assets.load("m8/die.mp3", Sound.class);
			minigame8Assets.load("m8/die2.mp3", Sound.class);
			minigame8Assets.load("m8/incorrecto.mp3", Sound.class);
			minigame8Assets.load("m8/happy.mp3", Sound.class);
			minigame8Assets.load("m8/Clickbuton.mp3", Sound.class);	
			minigame8Assets.load("m8/Sb1.png", Texture.class, param);
			minigame8Assets.load("m8/Sb2.png", Texture.class, param);
			minigame8Assets.load("m8/Sb3.png", Texture.class, param);
			minigame8Assets.load("m8/Sb4.png", Texture.class, param);
			// "m8/shot.png" is requested a second time with the same type. AssetManager accepts
			// this and counts it as another reference to one texture rather than loading a second
			// copy, so both requests share a single texture.
			minigame8Assets.load("m8/shot.png", Texture.class, param);
			
			// Cargamos todas las texturas para las animaciones
			minigame8Assets.load("m8/mi-1-min.png", Texture.class, param);
			minigame8Assets.load("m8/mi-2-min.png", Texture.class, param);
			minigame8Assets.load("m8/mi-3-min.png", Texture.class, param);
			minigame8Assets.load("m8/mi-4-min.png", Texture.class, param);
			minigame8Assets.load("m8/mi-5-min.png", Texture.class, param);
			minigame8Assets.load("m8/mi-6-min.png", Texture.class, param);
			minigame8Assets.load("m8/mi-7-min.png", Texture.class, param);
			minigame8Assets.load("m8/mi-8-min.png", Texture.class, param);
			minigame8Assets.load("m8/mi-9-min.png", Texture.class, param);
			minigame8Assets.load("m8/mi-10-min.png", Texture.class, param);
			minigame8Assets.load("m8/mi-11-min.png", Texture.class, param);	
			minigame8Assets.load("m8/mi-12-min.png", Texture.class, param);
			minigame8Assets.load("m8/mi-13-min.png", Texture.class, param);
			minigame8Assets.load("m8/mi-14-min.png", Texture.class, param);
			minigame8Assets.load("m8/mi-15-min.png", Texture.class, param);
			minigame8Assets.load("m8/mi-16-min.png", Texture.class, param);
			minigame8Assets.load("m8/mi-17-min.png", Texture.class, param);
			minigame8Assets.load("m8/mi-18-min.png", Texture.class, param);
			minigame8Assets.load("m8/mi-19-min.png", Texture.class, param);
			minigame8Assets.load("m8/mi-20-min.png", Texture.class, param);
			
			// Twelve frames, 1 to 12.
			minigame8Assets.load("m8/mwa-1-min.png", Texture.class, param);
			minigame8Assets.load("m8/mwa-2-min.png", Texture.class, param);
			minigame8Assets.load("m8/mwa-3-min.png", Texture.class, param);
			minigame8Assets.load("m8/mwa-4-min.png", Texture.class, param);
			minigame8Assets.load("m8/mwa-5-min.png", Texture.class, param);
			minigame8Assets.load("m8/mwa-6-min.png", Texture.class, param);
			minigame8Assets.load("m8/mwa-7-min.png", Texture.class, param);
			minigame8Assets.load("m8/mwa-8-min.png", Texture.class, param);
			minigame8Assets.load("m8/mwa-9-min.png", Texture.class, param);
			minigame8Assets.load("m8/mwa-10-min.png", Texture.class, param);
			minigame8Assets.load("m8/mwa-11-min.png", Texture.class, param);	
			minigame8Assets.load("m8/mwa-12-min.png", Texture.class, param);
				
			// Eight frames, 1 to 8.
			minigame8Assets.load("m8/ma-1-min.png", Texture.class, param);
			minigame8Assets.load("m8/ma-2-min.png", Texture.class, param);
			minigame8Assets.load("m8/ma-3-min.png", Texture.class, param);
			minigame8Assets.load("m8/ma-4-min.png", Texture.class, param);
			minigame8Assets.load("m8/ma-5-min.png", Texture.class, param);
			minigame8Assets.load("m8/ma-6-min.png", Texture.class, param);
			minigame8Assets.load("m8/ma-7-min.png", Texture.class, param);
			minigame8Assets.load("m8/ma-8-min.png", Texture.class, param);
			
			// Four frames, 1 to 4.
			minigame8Assets.load("m8/md-1-min.png", Texture.class, param);
			minigame8Assets.load("m8/md-2-min.png", Texture.class, param);
			minigame8Assets.load("m8/md-3-min.png", Texture.class, param);
			minigame8Assets.load("m8/md-4-min.png", Texture.class, param);
			
			// Eight frames, 1 to 8.
			minigame8Assets.load("m8/mj-1-min.png", Texture.class, param);
			minigame8Assets.load("m8/mj-2-min.png", Texture.class, param);
			minigame8Assets.load("m8/mj-3-min.png", Texture.class, param);
			minigame8Assets.load("m8/mj-4-min.png", Texture.class, param);
			minigame8Assets.load("m8/mj-5-min.png", Texture.class, param);
			minigame8Assets.load("m8/mj-6-min.png", Texture.class, param);
			minigame8Assets.load("m8/mj-7-min.png", Texture.class, param);
			minigame8Assets.load("m8/mj-8-min.png", Texture.class, param);
			
			// Twenty frames, 1 to 20.
			minigame8Assets.load("m8/pr-1-min.png", Texture.class, param);
			minigame8Assets.load("m8/pr-2-min.png", Texture.class, param);
			minigame8Assets.load("m8/pr-3-min.png", Texture.class, param);
			minigame8Assets.load("m8/pr-4-min.png", Texture.class, param);
			minigame8Assets.load("m8/pr-5-min.png", Texture.class, param);
			minigame8Assets.load("m8/pr-6-min.png", Texture.class, param);
			minigame8Assets.load("m8/pr-7-min.png", Texture.class, param);
			minigame8Assets.load("m8/pr-8-min.png", Texture.class, param);
			minigame8Assets.load("m8/pr-9-min.png", Texture.class, param);
			minigame8Assets.load("m8/pr-10-min.png", Texture.class, param);
			minigame8Assets.load("m8/pr-11-min.png", Texture.class, param);
			minigame8Assets.load("m8/pr-12-min.png", Texture.class, param);
			minigame8Assets.load("m8/pr-13-min.png", Texture.class, param);
			minigame8Assets.load("m8/pr-14-min.png", Texture.class, param);
			minigame8Assets.load("m8/pr-15-min.png", Texture.class, param);
			minigame8Assets.load("m8/pr-16-min.png", Texture.class, param);
			minigame8Assets.load("m8/pr-17-min.png", Texture.class, param);
			minigame8Assets.load("m8/pr-18-min.png", Texture.class, param);
			minigame8Assets.load("m8/pr-19-min.png", Texture.class, param);
			minigame8Assets.load("m8/pr-20-min.png", Texture.class, param);
			
			// Twenty frames, 1 to 20.
			minigame8Assets.load("m8/wi-1-min.png", Texture.class, param);
			minigame8Assets.load("m8/wi-2-min.png", Texture.class, param);
			minigame8Assets.load("m8/wi-3-min.png", Texture.class, param);
			minigame8Assets.load("m8/wi-4-min.png", Texture.class, param);
			minigame8Assets.load("m8/wi-5-min.png", Texture.class, param);
			minigame8Assets.load("m8/wi-6-min.png", Texture.class, param);
			minigame8Assets.load("m8/wi-7-min.png", Texture.class, param);
			minigame8Assets.load("m8/wi-8-min.png", Texture.class, param);
			minigame8Assets.load("m8/wi-9-min.png", Texture.class, param);
			minigame8Assets.load("m8/wi-10-min.png", Texture.class, param);
			minigame8Assets.load("m8/wi-11-min.png", Texture.class, param);	
			minigame8Assets.load("m8/wi-12-min.png", Texture.class, param);
			minigame8Assets.load("m8/wi-13-min.png", Texture.class, param);
			minigame8Assets.load("m8/wi-14-min.png", Texture.class, param);
			minigame8Assets.load("m8/wi-15-min.png", Texture.class, param);
			minigame8Assets.load("m8/wi-16-min.png", Texture.class, param);
			minigame8Assets.load("m8/wi-17-min.png", Texture.class, param);
			minigame8Assets.load("m8/wi-18-min.png", Texture.class, param);
			minigame8Assets.load("m8/wi-19-min.png", Texture.class, param);
			minigame8Assets.load("m8/wi-20-min.png", Texture.class, param);
	
			// Fifteen frames, 1 to 15.
			minigame8Assets.load("m8/ww-1-min.png", Texture.class, param);
			minigame8Assets.load("m8/ww-2-min.png", Texture.class, param);
			minigame8Assets.load("m8/ww-3-min.png", Texture.class, param);
			minigame8Assets.load("m8/ww-4-min.png", Texture.class, param);
			minigame8Assets.load("m8/ww-5-min.png", Texture.class, param);
			minigame8Assets.load("m8/ww-6-min.png", Texture.class, param);
			minigame8Assets.load("m8/ww-7-min.png", Texture.class, param);
			minigame8Assets.load("m8/ww-8-min.png", Texture.class, param);
			minigame8Assets.load("m8/ww-9-min.png", Texture.class, param);
			minigame8Assets.load("m8/ww-10-min.png", Texture.class, param);
			minigame8Assets.load("m8/ww-11-min.png", Texture.class, param);	
			minigame8Assets.load("m8/ww-12-min.png", Texture.class, param);
			minigame8Assets.load("m8/ww-13-min.png", Texture.class, param);
			minigame8Assets.load("m8/ww-14-min.png", Texture.class, param);
			minigame8Assets.load("m8/ww-15-min.png", Texture.class, param);

			
			// Five frames, 1 to 5.
			minigame8Assets.load("m8/wa-1-min.png", Texture.class, param);
			minigame8Assets.load("m8/wa-2-min.png", Texture.class, param);
			minigame8Assets.load("m8/wa-3-min.png", Texture.class, param);
			minigame8Assets.load("m8/wa-4-min.png", Texture.class, param);
			minigame8Assets.load("m8/wa-5-min.png", Texture.class, param);
			
			// Four frames, 1 to 4.
			minigame8Assets.load("m8/wd-1-min.png", Texture.class, param);
			minigame8Assets.load("m8/wd-2-min.png", Texture.class, param);
			minigame8Assets.load("m8/wd-3-min.png", Texture.class, param);
			minigame8Assets.load("m8/wd-4-min.png", Texture.class, param);
			
			// Ten frames, 1 to 10.
			minigame8Assets.load("m8/wj-1-min.png", Texture.class, param);
			minigame8Assets.load("m8/wj-2-min.png", Texture.class, param);
			minigame8Assets.load("m8/wj-3-min.png", Texture.class, param);
			minigame8Assets.load("m8/wj-4-min.png", Texture.class, param);
			minigame8Assets.load("m8/wj-5-min.png", Texture.class, param);
			minigame8Assets.load("m8/wj-6-min.png", Texture.class, param);
			minigame8Assets.load("m8/wj-7-min.png", Texture.class, param);
			minigame8Assets.load("m8/wj-8-min.png", Texture.class, param);
			minigame8Assets.load("m8/wj-9-min.png", Texture.class, param);
			minigame8Assets.load("m8/wj-10-min.png", Texture.class, param);
			
			// A single-frame group, numbered 1, as in minigame 7 but read from "m8/".
			minigame8Assets.load("m8/p0-1-min.png", Texture.class, param);
						
			// Twenty frames, 1 to 20.
			minigame8Assets.load("m8/p1-1-min.png", Texture.class, param);
			minigame8Assets.load("m8/p1-2-min.png", Texture.class, param);
			minigame8Assets.load("m8/p1-3-min.png", Texture.class, param);
			minigame8Assets.load("m8/p1-4-min.png", Texture.class, param);
			minigame8Assets.load("m8/p1-5-min.png", Texture.class, param);
			minigame8Assets.load("m8/p1-6-min.png", Texture.class, param);
			minigame8Assets.load("m8/p1-7-min.png", Texture.class, param);
			minigame8Assets.load("m8/p1-8-min.png", Texture.class, param);
			minigame8Assets.load("m8/p1-9-min.png", Texture.class, param);
			minigame8Assets.load("m8/p1-10-min.png", Texture.class, param);
			minigame8Assets.load("m8/p1-11-min.png", Texture.class, param);
			minigame8Assets.load("m8/p1-12-min.png", Texture.class, param);
			minigame8Assets.load("m8/p1-13-min.png", Texture.class, param);
			minigame8Assets.load("m8/p1-14-min.png", Texture.class, param);
			minigame8Assets.load("m8/p1-15-min.png", Texture.class, param);
			minigame8Assets.load("m8/p1-16-min.png", Texture.class, param);
			minigame8Assets.load("m8/p1-17-min.png", Texture.class, param);
			minigame8Assets.load("m8/p1-18-min.png", Texture.class, param);
			minigame8Assets.load("m8/p1-19-min.png", Texture.class, param);
			// Last request before the blocking finishLoading. It loads every queued texture and
			// the six sounds of this method.
			minigame8Assets.load("m8/p1-20-min.png", Texture.class, param);
			
			// Cargamos todos los assets definidos anteriormente
			minigame8Assets.finishLoading();

		}

	/**
 	* Minijuego 9
 	* Método de ayuda para la carga de Assets 
 	*/
		
	public void loadMinigame9Assets () {
	 
		// Parametros de filtro
		TextureLoader.TextureParameter param = new TextureLoader.TextureParameter();
		// Linear filtering for the textures below.
		param.minFilter = Texture.TextureFilter.Linear;
		param.magFilter = Texture.TextureFilter.Linear;	
			
		// Cargamos texturas de dados
		minigame9Assets.load("m9/dice-1.png", Texture.class, param);
		minigame9Assets.load("m9/dice-2.png", Texture.class, param);		
		minigame9Assets.load("m9/dice-3.png", Texture.class, param);
		minigame9Assets.load("m9/dice-4.png", Texture.class, param);		
		minigame9Assets.load("m9/dice-5.png", Texture.class, param);
		minigame9Assets.load("m9/dice-6.png", Texture.class, param);
			
		// Six textures, 1 to 6, fetched as "m9/dres-N.png".
		minigame9Assets.load("m9/dres-1.png", Texture.class, param);
		minigame9Assets.load("m9/dres-2.png", Texture.class, param);		
		minigame9Assets.load("m9/dres-3.png", Texture.class, param);
		minigame9Assets.load("m9/dres-4.png", Texture.class, param);		
		minigame9Assets.load("m9/dres-5.png", Texture.class, param);
		minigame9Assets.load("m9/dres-6.png", Texture.class, param);
			
		// Cargamos todas las texturas de llaves
		minigame9Assets.load("m9/llaves1-1.png", Texture.class, param);
		minigame9Assets.load("m9/llaves1-2.png", Texture.class, param);		
		minigame9Assets.load("m9/llaves1-3.png", Texture.class, param);	
		minigame9Assets.load("m9/llaves1-4.png", Texture.class, param);	
		minigame9Assets.load("m9/llaves1-5.png", Texture.class, param);	
		minigame9Assets.load("m9/llaves1-6.png", Texture.class, param);			
		minigame9Assets.load("m9/llaves1-7.png", Texture.class, param);				
		minigame9Assets.load("m9/llaves1-8.png", Texture.class, param);			
		minigame9Assets.load("m9/llaves1-9.png", Texture.class, param);	
		minigame9Assets.load("m9/llaves1-10.png", Texture.class, param);	
		minigame9Assets.load("m9/llaves1-11.png", Texture.class, param);	
			
		// Cargamos las texturas del cofre
		minigame9Assets.load("m9/cofre1-1.png", Texture.class, param);
		minigame9Assets.load("m9/cofre1-2.png", Texture.class, param);		
		minigame9Assets.load("m9/cofre1-3.png", Texture.class, param);	
		minigame9Assets.load("m9/cofre1-4.png", Texture.class, param);	
		minigame9Assets.load("m9/cofre1-5.png", Texture.class, param);		
			
		// Group cofre2, five frames.
		minigame9Assets.load("m9/cofre2-1.png", Texture.class, param);
		minigame9Assets.load("m9/cofre2-2.png", Texture.class, param);		
		minigame9Assets.load("m9/cofre2-3.png", Texture.class, param);	
		minigame9Assets.load("m9/cofre2-4.png", Texture.class, param);	
		minigame9Assets.load("m9/cofre2-5.png", Texture.class, param);		
			
		// Group cofre3, five frames.
		minigame9Assets.load("m9/cofre3-1.png", Texture.class, param);
		minigame9Assets.load("m9/cofre3-2.png", Texture.class, param);		
		minigame9Assets.load("m9/cofre3-3.png", Texture.class, param);	
		minigame9Assets.load("m9/cofre3-4.png", Texture.class, param);	
		minigame9Assets.load("m9/cofre3-5.png", Texture.class, param);		
			
		// Group cofre4, five frames.
		minigame9Assets.load("m9/cofre4-1.png", Texture.class, param);
		minigame9Assets.load("m9/cofre4-2.png", Texture.class, param);		
		minigame9Assets.load("m9/cofre4-3.png", Texture.class, param);	
		minigame9Assets.load("m9/cofre4-4.png", Texture.class, param);	
		minigame9Assets.load("m9/cofre4-5.png", Texture.class, param);		
			
		// Efectos de sonido
		minigame9Assets.load("m9/shuffle.mp3", Sound.class);
		minigame9Assets.load("m9/ficha.mp3", Sound.class);
		// These two paths are Music assets, streamed and fetched with Music.class. A path can hold
		// only one type in a manager, so requesting either of them as Sound elsewhere in this
		// manager would throw.
		minigame9Assets.load("m9/congrats.mp3", Music.class);
		minigame9Assets.load("m9/over.mp3", Music.class);
			
		// Cargamos los paréntesis
		minigame9Assets.load("m9/parentesis1.png", Texture.class, param);
		minigame9Assets.load("m9/parentesis2.png", Texture.class, param);	
			
		// Texturas
		minigame9Assets.load("m9/m9placa.png", Texture.class, param);	
		minigame9Assets.load("m9/m9tablero.png", Texture.class, param);	
		minigame9Assets.load("m9/m9placatime.png", Texture.class, param);	
			
		// Two single textures. The general set holds "online.png" and "offline.png" at the root,
		// which are different keys from these.
		minigame9Assets.load("m9/online5.png", Texture.class, param);	
		// Last request before finishLoading: 56 textures, 2 sounds and 2 Music assets in all.
		minigame9Assets.load("m9/offline5.png", Texture.class, param);	
			
		// Cargamos todos los assets definidos anteriormente
		minigame9Assets.finishLoading();	
	}

	/**
 	* Minijuegos
 	* Método de ayuda para descargar Assets Generales
 	*/
		
	public void disposeGeneralAssets(){
		// AssetManager.dispose unloads and disposes every asset in the manager and stops its
		// loading. The field still points at the disposed manager afterwards, and get on it throws
		// because nothing is loaded. This also releases the m5 and m9 files queued on the general
		// manager.
		generalAssets.dispose();
	}

	/**
 	* Minijuego 1
 	* Método para descargar los Assets del Minijuego 1
 	*/
	public void disposeMinigame1Assets(){
		// Releases all 41 assets queued by loadMinigame1Assets. The field is neither cleared nor
		// replaced, so any reference obtained earlier from getMinigame1Assets now points at an
		// emptied manager.
		minigame1Assets.dispose();
	}

	/**
 	* Minijuego 2
 	* Método para descargar los Assets del Minijuego 2
 	*/
	public void disposeMinigame2Assets(){
		// Frees only the minigame 2 manager; assets of other managers with the same file names, in
		// other folders, are unaffected.
		minigame2Assets.dispose();
	}

	/**
 	* Minijuego 3
 	* Método para descargar los Assets del Minijuego 3
 	*/
	public void disposeMinigame3Assets(){
		// Frees the minigame 3 manager and everything it loaded.
		minigame3Assets.dispose();
	}

	/**
 	* Minijuego 4
 	* Método para descargar los Assets del Minijuego 4
 	*/
	public void disposeMinigame4Assets(){
		// Frees the minigame 4 manager and everything it loaded.
		minigame4Assets.dispose();
	}

	/**
 	* Minijuego 5
 	* Método para descargar los Assets del Minijuego 5
 	*/
	public void disposeMinigame5Assets(){
		// Frees the minigame 5 manager. The M5slider atlas stays loaded because it belongs to the
		// general manager.
		minigame5Assets.dispose();
	}

	/**
 	* Minijuego 6
 	* Método para descargar los Assets del Minijuego 6
 	*/
	public void disposeMinigame6Assets(){
		// Frees all 164 assets of the minigame 6 manager, the largest release of the nine.
		minigame6Assets.dispose();
	}

	/**
 	* Minijuego 7
 	* Método para descargar los Assets del Minijuego 7
 	*/
	public void disposeMinigame7Assets(){
		// Frees the minigame 7 manager, including its streamed Music asset.
		minigame7Assets.dispose();
	}

	/**
 	* Minijuego 8
 	* Método para descargar los Assets del Minijuego 8
 	*/
	public void disposeMinigame8Assets(){
		// Frees the minigame 8 manager. The texture requested twice is released together with the
		// rest, because dispose clears every asset regardless of its reference count.
		minigame8Assets.dispose();
	}

	/**
 	* Minijuego 9
 	* Método para descargar los Assets del Minijuego 9
 	*/
	public void disposeMinigame9Assets(){
		// Frees the minigame 9 manager, including its two Music assets. The m9 files held by the
		// general manager remain available.
		minigame9Assets.dispose();
	}
	
	/**
 	* Minijuegos
 	* Método para la obtención de los Assets 
 	*/
	
	public AssetManager getGeneralAssets(){
		// Because loadGeneralAssets returns before anything is loaded, a caller must let this
		// manager finish, through repeated update calls until it returns true or through
		// finishLoading, before calling get; otherwise get throws for assets that are still
		// pending.
		return this.generalAssets;
	}
	
	public AssetManager getMinigame1Assets(){
		// Returns the live minigame 1 manager, valid for get only after loadMinigame1Assets has
		// returned and before disposeMinigame1Assets runs.
		return this.minigame1Assets;
	}
	
	public AssetManager getMinigame2Assets(){
		// Same contract for minigame 2: load first, fetch with the exact queued paths, dispose
		// when done.
		return this.minigame2Assets;
	}
	
	public AssetManager getMinigame3Assets(){
		// Same contract for minigame 3.
		return this.minigame3Assets;
	}
	
	public AssetManager getMinigame4Assets(){
		// Same contract for minigame 4.
		return this.minigame4Assets;
	}
	
	public AssetManager getMinigame5Assets(){
		// Same contract for minigame 5. Its slider atlas comes from getGeneralAssets, not from
		// this manager.
		return this.minigame5Assets;
	}

	/**
 	* Minijuegos
 	* Método de ayuda para la carga de Assets generales (sin esperar a que terminen)
 	*/
	
	public void loadGeneralAssets () {
	 		
		// Parametros de filtro
		TextureLoader.TextureParameter param = new TextureLoader.TextureParameter();
		// Linear filtering for the textures that receive this parameter. A few textures near the
		// end are queued without it and get the loader's default Nearest filtering instead.
		param.minFilter = Texture.TextureFilter.Linear;
		param.magFilter = Texture.TextureFilter.Linear;
			
		// Fondo principal
		generalAssets.load("fondo_principal.png", Texture.class, param);
			
		// Texturas
		generalAssets.load("help.png", Texture.class, param);
		// Paths here sit at the root of the asset folder, with no minigame prefix, so "mal.png"
		// differs from "m5/mal.png" or "m8/mal.png".
		generalAssets.load("s_enabled.png", Texture.class, param);
		generalAssets.load("s_disabled.png", Texture.class, param);
		generalAssets.load("mal.png", Texture.class, param);
			
		//Texturas de los tableros
		generalAssets.load("tablero1.png", Texture.class, param);
		generalAssets.load("tablero2.png", Texture.class, param);
		generalAssets.load("tablero3.png", Texture.class, param);
			
		// Texturas de las placas
		generalAssets.load("placa.png", Texture.class, param);
		generalAssets.load("placa2.png", Texture.class, param);
		generalAssets.load("placa3.png", Texture.class, param);
		generalAssets.load("placa_tiempo.png", Texture.class, param);
			
		//Otros
		generalAssets.load("linea.png", Texture.class, param);
		generalAssets.load("hueso.png", Texture.class, param);
			
		// Efectos de sonido
		generalAssets.load("touch.mp3", Sound.class);
		generalAssets.load("click.mp3", Sound.class);
		generalAssets.load("flush.mp3", Sound.class);
		generalAssets.load("incorrecto.mp3", Sound.class);	
		generalAssets.load("ficha_retorna.mp3", Sound.class);	
		generalAssets.load("max_hueso.mp3", Sound.class);	
		generalAssets.load("max_fallo.mp3", Sound.class);	
		
		// One more Sound, queued on its own.
		generalAssets.load("Coin_175.mp3", Sound.class);	
			
		//Animación Principal 		
		generalAssets.load("anim1b.png", Texture.class, param);	
		generalAssets.load("anim2b.png", Texture.class, param);	
		generalAssets.load("anim3b.png", Texture.class, param);	
		generalAssets.load("anim4b.png", Texture.class, param);	
				
		// Four frames with the "m" suffix, 1 to 4.
		generalAssets.load("anim1m.png", Texture.class, param);
		generalAssets.load("anim2m.png", Texture.class, param);	
		generalAssets.load("anim3m.png", Texture.class, param);	
		generalAssets.load("anim4m.png", Texture.class, param);	
										
		//Max
		generalAssets.load("max1.png", Texture.class, param);					
		generalAssets.load("max2.png", Texture.class, param);	
		generalAssets.load("max3.png", Texture.class, param);	
		generalAssets.load("max4.png", Texture.class, param);	
				
		//Texturas "anim_ex"
		generalAssets.load("anim_ex0.png", Texture.class, param);		
		generalAssets.load("anim_ex1.png", Texture.class, param);	
		generalAssets.load("anim_ex2.png", Texture.class, param);		
		generalAssets.load("anim_ex3.png", Texture.class, param);
		generalAssets.load("anim_ex4.png", Texture.class, param);
			
		// Share me
		generalAssets.load("share_me.png", Texture.class, param);
		generalAssets.load("share_me_esp.png", Texture.class, param);
			
		// Texturas para el select
		generalAssets.load("circulo.png", Texture.class, param);	
		generalAssets.load("border.png", Texture.class, param);		
		generalAssets.load("check_v.png", Texture.class, param);	
		generalAssets.load("check_r.png", Texture.class, param);	
					
		// Exam
		generalAssets.load("exam.png", Texture.class, param);	
		generalAssets.load("cr.png", Texture.class, param);	
		generalAssets.load("cv.png", Texture.class, param);	
		generalAssets.load("fondo_examen.png", Texture.class, param);	
		generalAssets.load("start.png", Texture.class, param);	
		generalAssets.load("examen.mp3", Sound.class);
		generalAssets.load("placa_time.png", Texture.class, param);
			
		// Exercise
		generalAssets.load("fondo_exer.png", Texture.class, param);	
		generalAssets.load("circulo1_exer.png", Texture.class, param);	
		generalAssets.load("circulo2_exer.png", Texture.class, param);	
		generalAssets.load("circulo3_exer.png", Texture.class, param);	
		generalAssets.load("flamenco.mp3", Sound.class);
			
		// Two "_esp" variants of the backgrounds queued above.
		generalAssets.load("fondo_exer_esp.png", Texture.class, param);	
		generalAssets.load("fondo_examen_esp.png", Texture.class, param);
			
		// Sonidos de Max
		generalAssets.load("max_ruso.mp3", Sound.class);
		generalAssets.load("max_cowboy.mp3", Sound.class);
			
		// Resto de assets
		generalAssets.load("select_textura.png", Texture.class, param);	
		generalAssets.load("select_textura_esp.png", Texture.class, param);
		generalAssets.load("start_esp.png", Texture.class, param);	
		generalAssets.load("exam_esp.png", Texture.class, param);	
		generalAssets.load("train.png", Texture.class, param);	
		generalAssets.load("train_esp.png", Texture.class, param);	
			
		// Two numbered textures, 1 and 2. A third, "flecha3.png", is queued further down.
		generalAssets.load("flecha1.png", Texture.class, param);	
		generalAssets.load("flecha2.png", Texture.class, param);	
			
		// Single "_esp" variant of "help.png".
		generalAssets.load("help_esp.png", Texture.class, param);	
			
		// Two Sound requests.
		generalAssets.load("Multiplayer_acierto.mp3", Sound.class);
		generalAssets.load("Multiplayer_fallo.mp3", Sound.class);
			
		// Resto de assets
		generalAssets.load("basemultiplayer.png", Texture.class, param);
		generalAssets.load("placa_max1.png", Texture.class, param);	
		generalAssets.load("placa_max2.png", Texture.class, param);	
		generalAssets.load("leader1.png", Texture.class, param);	
		generalAssets.load("leader2.png", Texture.class, param);	
		generalAssets.load("flecha3.png", Texture.class, param);	
			
		// A single texture.
		generalAssets.load("room.png", Texture.class, param);
			
		// Root-level textures, distinct from "m9/online5.png" and "m9/offline5.png" in the
		// minigame 9 manager.
		generalAssets.load("online.png", Texture.class, param);	
		generalAssets.load("offline.png", Texture.class, param);
					
		// A single Sound request.
		generalAssets.load("Leaderboards.mp3", Sound.class);
			
		// Resto de assets
		generalAssets.load("Sonido_on.png", Texture.class, param);	
		generalAssets.load("Sonido_off.png", Texture.class, param);	
		generalAssets.load("Sonido_on2.png", Texture.class, param);	
		generalAssets.load("Sonido_off2.png", Texture.class, param);
			
		// Promociones minijuegos
		generalAssets.load("screen_minigames_en-min.png", Texture.class, param);
		generalAssets.load("screen_minigames_esp-min.png", Texture.class, param);
		generalAssets.load("promo_world_en.png", Texture.class, param);
		generalAssets.load("promo_world_es.png", Texture.class, param);
			
		// Carga de Assets para el minijuego 9
		generalAssets.load("m9/m9success.mp3", Sound.class);
		generalAssets.load("m9/m9failure.mp3", Sound.class);
		// Four textures, with the linear-filter parameter.
		generalAssets.load("m9/info_engok.png", Texture.class, param);
		generalAssets.load("m9/info_engno.png", Texture.class, param);
		generalAssets.load("m9/info_espok.png", Texture.class, param);
		generalAssets.load("m9/info_espno.png", Texture.class, param);
		// TextureAtlas requests read the atlas text file and load the page images it lists as
		// dependencies. Those pages are disposed with the atlas and are not requested separately
		// here.
		generalAssets.load("m9/botones_mini9.pack", TextureAtlas.class);	
		generalAssets.load("m9/botones_mini9_eng.pack", TextureAtlas.class);
		// These two textures are queued without the parameter object, so they get the loader's
		// default filtering, Nearest, rather than Linear.
		generalAssets.load("m9/m9principal_es.png", Texture.class);
		generalAssets.load("m9/m9principal_en.png", Texture.class);

		
		// Carga de Assets para los packs de mini-juegos
		generalAssets.load("panel_mini.pack", TextureAtlas.class);
		generalAssets.load("dialog.pack", TextureAtlas.class);
		// The loader does not depend on the extension: ".pack.atlas", ".pack" and ".txt" files are
		// all parsed as atlas text because the requested type is TextureAtlas.
		generalAssets.load("tablas.pack.atlas", TextureAtlas.class);
		generalAssets.load("panel_vertical.pack", TextureAtlas.class);
		generalAssets.load("botones_generales.pack", TextureAtlas.class);
		generalAssets.load("botones_generales_esp.pack", TextureAtlas.class);
		generalAssets.load("mmcheck.pack", TextureAtlas.class);
		generalAssets.load("minijuegos_esp.pack", TextureAtlas.class);
		generalAssets.load("minijuegos_en.pack", TextureAtlas.class);
		generalAssets.load("b_minigames_esp.pack", TextureAtlas.class);
		generalAssets.load("b_minigames_en.pack", TextureAtlas.class);
		generalAssets.load("botones_rfe.pack", TextureAtlas.class);
		generalAssets.load("botones_rfe_esp.pack", TextureAtlas.class);
		generalAssets.load("listatablas.pack", TextureAtlas.class);
		generalAssets.load("listatablas_esp.pack", TextureAtlas.class);
		generalAssets.load("uislider.pack", TextureAtlas.class);
		// Three atlases with a ".txt" extension, requested as TextureAtlas like the ".pack" files.
		generalAssets.load("Max_flamenco.txt", TextureAtlas.class);
		generalAssets.load("Max_Cowboy.txt", TextureAtlas.class);
		generalAssets.load("Max_ruso.txt", TextureAtlas.class);
		generalAssets.load("b_select_tables.txt", TextureAtlas.class);
			
		// Two atlases, each with an "_es" and an "_en" variant.
		generalAssets.load("multiplayer_es.pack", TextureAtlas.class);
		generalAssets.load("multiplayer_en.pack", TextureAtlas.class);
		
		// Two more atlases in the same "_es" and "_en" pairing. The request after them, the
		// minigame 5 slider, is the last one queued, and nothing waits for the queue here; loading
		// continues through later calls on the general manager.
		generalAssets.load("bm_es.pack", TextureAtlas.class);
		generalAssets.load("bm_en.pack", TextureAtlas.class);

		// Carga del slider del minijuego 5
		generalAssets.load("m5/M5slider.pack", TextureAtlas.class);
	}
}
