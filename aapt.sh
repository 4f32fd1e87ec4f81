#!/usr/bin/env bash
# Run by pom.xml: unpacks the AARs' jars onto the class paths and makes R and the resource apk with aapt.
set -e
t=target
rm -rf $t/aar
mkdir -p $t/aar $t/classes $t/test-classes $t/generated-sources/r
res=() pkgs=()
for aar in $t/aars/*.aar $t/test-aars/*.aar; do
    [ -f "$aar" ] || continue
    d=$t/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    case $aar in $t/test-aars/*) out=$t/test-classes ;; *) out=$t/classes ;; esac
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out"; fi
    done
    if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
        res+=(-S "$d/res")
        pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res[@]}" -A src/main/assets \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -J $t/generated-sources/r -F $t/app.ap_
