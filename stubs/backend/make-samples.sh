#!/bin/sh
# Makes the backend stand-in's sample folder with Debian's ffmpeg and zip: for each template a
# thumbnail (.png), a short preview (.mp4) and an archive (.zip, file entries only, no directory
# entries) holding one folder of the same name with output.mp4 (the background video) and
# system_log (the ffmpeg recipe that VideoCreatingActivity.runFfmpegCommand assembles: two photo
# inputs, 9:16, no audio unless picked).
# Usage: make-samples.sh <folder>
set -e
out=$1
mkdir -p "$out"
cd "$out"
ff() { ffmpeg -loglevel error -y "$@"; }

# arrays shared by both recipes; input 0 is output.mp4, 1 and 2 the photos, 3 the picked audio
tail='"m":["{system}"],"n":["{dashcode}","[v]"],"o":["-r","25"],"c":["-an"],
 "h":["{dashcode}","3:a","-c:a","aac","-shortest"],"g":["-c:v","libx264"],"d":["-pix_fmt","yuv420p"],
 "f":["-t","6"],"l":["-crf","28"],"q":["-movflags","+faststart"],"s":["-threads","2"]'
inputs='"initial_inputs":[{"prefix":["-i"],"name":"output.mp4","postfix":[]}]'

make() { # name colour image-prefix filter
    ff -f lavfi -i "color=c=$2:s=180x320" -frames:v 1 "$1.png"
    ff -f lavfi -i "testsrc=s=180x320:r=25:d=3" -c:v libx264 -pix_fmt yuv420p "$1.mp4"
    mkdir -p "$1"
    ff -f lavfi -i "color=c=$2:s=360x640:r=25:d=6" -c:v libx264 -pix_fmt yuv420p "$1/output.mp4"
    img="{\"prefix\":$3,\"postfix\":[],\"aspect\":{\"x\":9,\"y\":16}}"
    printf '{%s,\n "images":[%s,%s],\n "r":["%s"],\n %s}\n' "$inputs" "$img" "$img" "$4" "$tail" > "$1/system_log"
    rm -f "$1.zip"
    zip -q -r -X -D "$1.zip" "$1"
    rm -r "$1"
}

# photos fade in and out one after the other over the background
make template1 0x1565C0 '["-loop","1","-t","3","-i"]' \
 '[1:v]scale=270:480,{sarlog}=1,{scancode}=t=in:d=0.5,{scancode}=t=out:st=2.5:d=0.5[a];[2:v]scale=270:480,{sarlog}=1,{scancode}=t=in:d=0.5,{scancode}=t=out:st=2.5:d=0.5[b];[a][b]{syscon}=n=2:v=1:a=0[p];[0:v][p]{logdash}=45:80:shortest=1[v]'
# photos slowly zoom in one after the other over the background
make template2 0x2E7D32 '["-i"]' \
 "[1:v]scale=540:960,{alphaversion}=z='min(zoom+0.003,1.2)':d=75:s=270x480:fps=25,{sarlog}=1[a];[2:v]scale=540:960,{alphaversion}=z='min(zoom+0.003,1.2)':d=75:s=270x480:fps=25,{sarlog}=1[b];[a][b]{syscon}=n=2:v=1:a=0[p];[0:v][p]{logdash}=45:80:shortest=1[v]"
