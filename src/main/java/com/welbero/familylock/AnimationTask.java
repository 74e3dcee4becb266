/*
 * Steps the call animation one frame per run on the activity's handler, reposting itself every
 * frameDelay milliseconds. With 14 frames, 3 day images and 6 extra steps, indexes 1 to 13 show
 * the frames, 14 freezes the last frame as background and shows the first day image, 15 to 19
 * cycle the day images, and 20 calls dialAndStop.
 */
package com.welbero.familylock;

class AnimationTask implements Runnable{
    
    final  AlarmMessageHandler handler;
    
    AnimationTask(AlarmMessageHandler handler){
        this.handler=handler;
    }

    @Override
    public void run() {
        // The index is advanced before it is used, so the frame already shown by the handler
        // (index 0) is not shown again.
        ++this.handler.alarm.frameIndex;
        
        // Each branch except the last reposts the task; the last ends the loop by dialling.
        if (this.handler.alarm.frameIndex < this.handler.alarm.frames.length) {              
            this.handler.alarm.animImageView.setImageResource(this.handler.alarm.frames[this.handler.alarm.frameIndex]);
            this.handler.alarm.handler.postDelayed(this, this.handler.alarm.frameDelay);
        }else if(this.handler.alarm.frameIndex == this.handler.alarm.frames.length) {               
            //设置结尾背景
            this.handler.alarm.animImageView.setBackgroundResource(this.handler.alarm.frames[this.handler.alarm.frameIndex-1]);
            // The last frame stays underneath as background while the day images are drawn over
            // it.
            this.handler.alarm.animImageView.setImageResource(this.handler.alarm.dayImages[0]);
            this.handler.alarm.handler.postDelayed(this,this.handler.alarm.frameDelay);
            
        }else if(this.handler.alarm.frameIndex < this.handler.alarm.frames.length + this.handler.alarm.extraFrameCount){                
                // Offsets past the frames wrap over the day images; index 17 gives (17 - 14) % 3 =
                // 0.
                int imgIndex=(this.handler.alarm.frameIndex - this.handler.alarm.frames.length) % this.handler.alarm.dayImages.length;                 
                this.handler.alarm.animImageView.setImageResource(this.handler.alarm.dayImages[imgIndex]);
                this.handler.alarm.handler.postDelayed(this,this.handler.alarm.frameDelay);                
        }else{        
            this.handler.alarm.dialAndStop();
        }
    }  
}
