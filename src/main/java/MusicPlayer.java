/*
 * Wraps one MIDP media Player shared by all methods: loadMusic replaces any earlier player with a
 * realized one built from a classpath resource at full volume, playSound starts it, and stopSound
 * halts it. loadMusic must succeed first, or playSound fails and returns false.
 */
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class MusicPlayer {
   private Player player=null; 
   public VolumeControl volumeControl=null;//声音模块
   private byte playMode = 1; 
   
   
   public final void loadMusic(String url,String format){
      try{
         // Closing first frees the old player's resources before the field is overwritten.
         if(player!=null) player.close();
         player=null;
         player=Manager.createPlayer(getClass().getResourceAsStream(url),format);
         player.realize();
         volumeControl=(VolumeControl)player.getControl("VolumeControl");
         volumeControl.setLevel(100);         
      }
      catch(Exception e){
         System.out.println("createMusic"+e.toString());
      }
   }
   
   
   public final boolean playSound(int count, byte aPlayMode){
         try {
            playMode = aPlayMode;
            // Only mode 1 starts playback; any other mode is still stored but returns false.
            if (playMode == 1) {
                // A count of 2 plays the clip twice; -1 loops indefinitely.
                player.setLoopCount(count);
                player.start();
                return true;
              }
            return false;
            } 
            catch (Exception e) {
               System.out.println("sound_play" + e.toString());
            }
            return false;
      }
	
	
    public final boolean stopSound(){
        try {
            if(player!=null){
                player.stop();
            }
        } catch(Exception e){
            e.printStackTrace();
        }
        return false;
    }
}
