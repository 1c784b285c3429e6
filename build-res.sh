#!/bin/sh
# Run by Maven at generate-sources: unpacks the AARs that copy-dependencies put in target/aar-*,
# puts their classes beside the app's (test-scope ones beside the tests'), and has Debian's aapt
# make R for the app and each AAR's package, and the resource apk that Robolectric loads.
set -e
T=target
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r $T/tmp
res=""
pkgs=""
for a in $T/aar-main/*.aar $T/aar-test/*.aar; do
    name=$(basename "$a" .aar)
    out=$T/classes
    case "$a" in
        $T/aar-test/*) [ -e "$T/aar-main/$name.aar" ] && continue; out=$T/test-classes ;;
    esac
    rm -rf "$T/aar/$name"
    unzip -qo "$a" -d "$T/aar/$name"
    [ -f "$T/aar/$name/classes.jar" ] && unzip -qo "$T/aar/$name/classes.jar" -d "$out"
    if [ "$out" = $T/classes ]; then
        [ -d "$T/aar/$name/res" ] && res="$res -S $T/aar/$name/res"
        pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$T/aar/$name/AndroidManifest.xml" | head -n 1)"
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${pkgs#:}" \
    -J $T/generated-sources/r -F $T/resources.ap_
