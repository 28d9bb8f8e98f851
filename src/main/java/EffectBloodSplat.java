/**
 * The blood splat effect
*/
class EffectBloodSplat extends BaseGameEffect {
	
		/**
		 * Raised by the full constructor and lowered in Die, so it tracks the splats that are
		 * running.
		 */
		private static int numberOfSplats = 0;
        private float direction;
        private boolean boss;
        
        public EffectBloodSplat(Main lpM) { 
            super(lpM);
        }
        
        public EffectBloodSplat(Main lpM, float x, float y, float distance, float dir, boolean bossSplat) { 
            super(lpM);
            
            boss = bossSplat;
            
            xPos = x;
            yPos = y;
            // 30 ms per frame, faster than the 50 ms default.
            framerate = 30;
            
            numberOfSplats++;
            
            direction = dir;
            
            // The splat is offset distance along dir, with sin giving x and cos giving y, so a dir
            // of 0 moves it straight along +y.
            xPos += pMain.main.sin(dir) * distance;
            yPos += pMain.main.cos(dir) * distance;
            if(boss){
	            // maxFrames is the array length minus one, so with 8 textures frames 0 to 6 are
	            // shown before Die.
	            SetupGenericEffect(pMain.main.data.bossBloodSplatTex.length-1, 0.2f, dir + 135.0f );
            }
            else{
	            SetupGenericEffect(pMain.main.data.bloodSplatTex.length-1, 0.2f, dir + 135.0f );
            }
        }

        public void Die() {
        		numberOfSplats--;
        		
                super.Die();
        }
                
  
        // sets the frame number
        public void SetFrame(int frame) {

                if(frame < pMain.main.data.bloodSplatTex.length){            
                        if(boss) {
                            effectModel.setTexture( pMain.main.data.bossBloodSplatTex[frame].GetBitmap( pMain.main.scene ) );
                        }
                        else {
                            effectModel.setTexture( pMain.main.data.bloodSplatTex[frame].GetBitmap( pMain.main.scene ) );
                        }

                        // The 2D view uses the same frame bitmap; the base Update attaches it to
                        // drop_2d right after this call.
                        if(boss) bitmap_2d =  pMain.main.data.bossBloodSplatTex[frame].GetBitmap( pMain.main.scene );
                        else bitmap_2d = pMain.main.data.bloodSplatTex[frame].GetBitmap( pMain.main.scene );
                }
        }

}
